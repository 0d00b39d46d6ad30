#!/usr/bin/env bash
# Build step (run by the pom): unpacks the AARs that Maven copied into <target>/aars and puts their classes on the
# class path (those in <target>/test-aars on the test class path), compiles the app's resources with theirs through
# Debian's aapt into R classes and <target>/resources.ap_, and writes the test_config.properties by which Robolectric
# finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
args=(); pkgs=com.taltevo.android.vendor.module.aclink
for a in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'
    done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [[ ":$pkgs:" == *":$p:"* ]] || pkgs+=":$p"
done
# AARs that only the tests use (Robolectric's androidx.test) go onto the test class path.
for a in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$a")" ] && continue
  unzip -p "$a" classes.jar > "$T/test-aar-classes.jar" && unzip -qo "$T/test-aar-classes.jar" -d "$T/test-classes" -x 'META-INF/*'
done
rm -f "$T/test-aar-classes.jar"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --extra-packages "$pkgs" -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.taltevo.android
PROPS
