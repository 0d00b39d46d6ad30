/*
 * Encodes and decodes the door protocol's messages by hand with protobuf's CodedInputStream and
 * CodedOutputStream. AclinkMessage carries its DeviceInfo as the length-delimited bytes of field
 * 1, so parsing or writing an AclinkMessage goes through DeviceInfo's own parseFrom and
 * toByteArray. DeviceInfo keeps its twelve fields in one array, and isBool and isNumber decide,
 * per field number, how each is read and written. Both writers pass their field writes to the
 * shared write helper, which turns them into a byte array.
 */
package com.taltevo.android.aclink.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The door protocol's messages, in the protobuf wire format (read and written with the protobuf-lite
 * runtime), as this .proto describes them:
 * <pre>
 * message AclinkMessage { DeviceInfo deviceInfo = 1; }
 * message DeviceInfo {
 *   bytes alid = 1; uint64 currentTime = 2; uint32 signal1DurationTime = 3; uint32 signal2DurationTime = 4;
 *   bytes wsServerUrl = 5; bytes rsaPublicKey = 6; bool wifiGatewayEnable = 7; bytes wifiGatewaySsid = 8;
 *   bytes wifiGatewayPassword = 9; bool wifiSelfEnable = 10; bytes wifiSelfSsid = 11; bytes wifiSelfPassword = 12;
 * }
 * </pre>
 * Unknown fields are skipped; a missing field reads as its default (empty, 0, false).
 */
public final class AclinkProtos {

    private AclinkProtos() {
    }

    public static final class AclinkMessage {
        private DeviceInfo deviceInfo = new DeviceInfo();

        public DeviceInfo getDeviceInfo() {
            return deviceInfo;
        }

        public AclinkMessage setDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public static AclinkMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            AclinkMessage message = new AclinkMessage();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag; (tag = in.readTag()) != 0; ) {
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the nested DeviceInfo as
                    // length-prefixed bytes.
                    if (tag == (1 << 3 | 2)) {
                        message.deviceInfo = DeviceInfo.parseFrom(in.readBytes().toByteArray());
                    } else if (!in.skipField(tag)) {
                        // skipField returns false on an end-group tag, so parsing stops there and
                        // keeps what it has read.
                        break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // InvalidProtocolBufferException is itself an IOException, so it is rethrown here
                // to keep the next catch from wrapping it again.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        public byte[] toByteArray() {
            return write(out -> out.writeByteArray(1, deviceInfo.toByteArray()));
        }
    }

    public static final class DeviceInfo {
        private static final int FIELDS = 12;
        /** Field n is values[n - 1]: a ByteString, Long or Boolean by the field's type. */
        private final Object[] values = new Object[FIELDS];

        public DeviceInfo() {
            for (int field = 1; field <= FIELDS; field++) {
                // Field 2 starts as 0L, field 7 as FALSE and field 1 as ByteString.EMPTY, which
                // are the types the getters cast to.
                values[field - 1] = isBool(field) ? Boolean.FALSE : isNumber(field) ? (Object) 0L : ByteString.EMPTY;
            }
        }

        public ByteString getAlid() { return (ByteString) values[0]; }
        public long getCurrentTime() { return (Long) values[1]; }
        public int getSignal1DurationTime() { return ((Long) values[2]).intValue(); }
        public int getSignal2DurationTime() { return ((Long) values[3]).intValue(); }
        public ByteString getWsServerUrl() { return (ByteString) values[4]; }
        public ByteString getRsaPublicKey() { return (ByteString) values[5]; }
        public boolean getWifiGatewayEnable() { return (Boolean) values[6]; }
        public ByteString getWifiGatewaySsid() { return (ByteString) values[7]; }
        public ByteString getWifiGatewayPassword() { return (ByteString) values[8]; }
        public boolean getWifiSelfEnable() { return (Boolean) values[9]; }
        public ByteString getWifiSelfSsid() { return (ByteString) values[10]; }
        public ByteString getWifiSelfPassword() { return (ByteString) values[11]; }

        /** Sets field number field (1 to 12) to a byte[] or String (bytes), a Number or a Boolean. */
        public DeviceInfo set(int field, Object value) {
            // A number such as Integer 5 is stored as 5L, and a String as its UTF-8 bytes. A
            // Boolean or ByteString is kept as given, so the value must match the field's kind, or
            // the casts in the getters and toByteArray throw ClassCastException.
            values[field - 1] = value instanceof String ? ByteString.copyFromUtf8((String) value)
                    : value instanceof byte[] ? ByteString.copyFrom((byte[]) value)
                    : value instanceof Number ? (Object) ((Number) value).longValue() : value;
            return this;
        }

        static DeviceInfo parseFrom(byte[] data) throws IOException {
            DeviceInfo info = new DeviceInfo();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag; (tag = in.readTag()) != 0; ) {
                // The low three bits of a tag are the wire type and the rest is the field number,
                // so tag 16 is field 2.
                int field = tag >>> 3;
                // Field numbers outside 1 to 12 belong to no DeviceInfo field and are skipped.
                if (field < 1 || field > FIELDS) {
                    if (!in.skipField(tag)) {
                        break;
                    }
                } else if (isBool(field)) {
                    info.values[field - 1] = in.readBool();
                } else if (isNumber(field)) {
                    // The uint32 fields 3 and 4 are also read as uint64, which decodes the same
                    // varint.
                    info.values[field - 1] = in.readUInt64();
                } else {
                    info.values[field - 1] = in.readBytes();
                }
            }
            return info;
        }

        byte[] toByteArray() {
            return write(out -> {
                // Every field is written in number order, defaults included.
                for (int field = 1; field <= FIELDS; field++) {
                    Object value = values[field - 1];
                    if (isBool(field)) {
                        out.writeBool(field, (Boolean) value);
                    } else if (isNumber(field)) {
                        out.writeUInt64(field, (Long) value);
                    } else {
                        out.writeBytes(field, (ByteString) value);
                    }
                }
            });
        }

        private static boolean isBool(int field) {
            // Fields 7 and 10 are the two bools; isNumber covers 2 to 4, and the other seven
            // fields are bytes.
            return field == 7 || field == 10;
        }

        private static boolean isNumber(int field) {
            return field >= 2 && field <= 4;
        }
    }

    private interface Writer {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] write(Writer writer) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writer.write(out);
            // CodedOutputStream buffers its writes, so without this flush the byte array could
            // miss the end of the message.
            out.flush();
        } catch (IOException e) {
            // Writer lets IOException through, and turning it into an unchecked
            // IllegalStateException means toByteArray needs no throws clause.
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
