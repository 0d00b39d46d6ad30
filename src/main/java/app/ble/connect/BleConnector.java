/*
 * Drives the BLE link and the device's framed protocol through the BluetoothClient library, held
 * as a process-wide singleton. connectRandomly picks one MAC from a set and connects, and
 * ConnectStatusListener writes the stored payloads once the link is up, reconnecting after drops
 * until a 6-second timer gives up. writePayloads enables notifications on the second
 * characteristic and writes up to two segments to the first. notifyCallback parses the reply,
 * tears down the connection state, advances the shared sequence number and reports to the callback
 * in CallbackRegistry. buildFrame, buildAuthFrame and buildDataFrame produce the bytes sent.
 */
package app.ble.connect;

import app.ble.api.state.CallbackRegistry;
import app.ble.api.state.DeviceStore;
import app.ble.api.state.ScanCallbackRegistry;
import app.ble.api.util.CodecUtils;
import app.ble.api.util.CryptoUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.itlong.jiarbleaar.SDKCallback;
import com.itlong.jiarbleaar.bean.Device;
import com.itlong.jiarbleaar.service.BluetoothLeService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

public class BleConnector {
    public static final String TAG = "a.g.a.c.a";
    public static BleConnector instance;
    /**
     * MACs from the latest connectRandomly call; index points at the one being connected, and the
     * timeout, reply and reconnect handling all address that entry.
     */
    public List<String> macAddresses = new ArrayList<>();
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the singleton; the 6-second timeout runs there and is cancelled by
     * removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler();
    public int index = 0;
    /**
     * Set by the timeout runnable and cleared at the start of each connectRandomly; once set,
     * ConnectStatusListener disconnects instead of writing or reconnecting.
     */
    public boolean timedOut = false;
    public boolean connected = false;
    /**
     * Writes go to the first characteristic below and notifications are enabled and filtered on
     * the second, both under this service.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    public static final UUID[] CHARACTERISTIC_UUIDS = {
            UUID.fromString("00001001-0000-1000-8000-00805f9b34fb"),
            UUID.fromString("00001002-0000-1000-8000-00805f9b34fb")
    };
    public Context context;
    public ConnectStatusListener connectListener;
    public BluetoothClient bluetoothClient;
    /**
     * Kept for ConnectStatusListener to write once a connection comes up; cleared when a reply is
     * handled so a later reconnect does not resend them.
     */
    public byte[] firstPayload;//第一段数据
    public byte[] secondPayload;//第二段数据
    /**
     * Shared by all frames; buildFrame stamps it into byte 2, and it advances only when a reply is
     * handled, cycling through 0 to 127.
     */
    public static byte sequence=0;
    public static Random random = new Random();

    public BluetoothClient getBluetoothClient() {
        return bluetoothClient;
    }

    /**
     * Asks the system to switch Bluetooth on if it is off when the singleton is first built.
     */
    public BleConnector(Context context) {
        this.context = context;
        bluetoothClient = new BluetoothClient(context);
        if (!bluetoothClient.isBluetoothOpened()){
            bluetoothClient.openBluetooth();
        }
    }


    /**
     * Lazily creates the one connector; later calls return it unchanged and ignore their context
     * argument.
     */
    public static BleConnector getInstance(Context context){
        if (instance == null){
            synchronized (BleConnector.class){
                instance = new BleConnector(context);
            }
        }
        return instance;
    }

    public byte[] getFirstPayload() {
        return firstPayload;
    }

    public BleConnector setFirstPayload(byte[] firstPayload) {
        this.firstPayload = firstPayload;
        return this;
    }

    public byte[] getSecondPayload() {
        return secondPayload;
    }

    public BleConnector setSecondPayload(byte[] secondPayload) {
        this.secondPayload = secondPayload;
        return this;
    }

    /**
     * The previous attempt's listener is unregistered and its device disconnected using the old
     * list and index, so this must happen before the list is cleared and refilled.
     */
    public void connectRandomly(HashSet<String> macAddresses,byte[] firstPayload,byte[] secondPayload){
        timedOut = false;
        handler.removeCallbacksAndMessages(null);
        if (connectListener != null) {
            bluetoothClient.disconnect(this.macAddresses.get(index));
            bluetoothClient.unregisterConnectStatusListener(this.macAddresses.get(index), connectListener);
            connectListener = null;
        }
        this.macAddresses.clear();
        for (String mac : macAddresses){
            this.macAddresses.add(mac);
        }
        setFirstPayload(firstPayload).setSecondPayload(secondPayload);
        if(this.macAddresses.size() > 0){//尝试进行连接
            // A new position is chosen each call, avoiding the previous index when more than one
            // MAC is available.
            index = randomIndex(this.macAddresses.size());
            connect(this.macAddresses.get(index));
            if (connectListener == null){
                connectListener = new ConnectStatusListener();
                bluetoothClient.registerConnectStatusListener(this.macAddresses.get(index), connectListener);
            }
            //定时器，6秒内未收到通知则断开连接
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 6 seconds without a handled reply: mark timed out so the listener
                    // stops reconnecting, drop the link and forget the MAC list.
                    timedOut = true;
                    bluetoothClient.disconnect(BleConnector.this.macAddresses.get(index));
                    bluetoothClient.unregisterConnectStatusListener(BleConnector.this.macAddresses.get(index), BleConnector.this.connectListener);
                    BleConnector.this.connectListener = null;
                    BleConnector.this.macAddresses.clear();
                }
            }, 6000);
        }
    }

    /**
     * Draws until the value differs from the current index, so with two or more MACs the same
     * position is never picked twice in a row; e.g. total 2 and index 0 always gives 1. One MAC
     * gives 0, and if index is at or beyond total the first draw is accepted.
     */
    public final int randomIndex(int total){
        if(total > 1){
            int randomIndex;
            do {
                randomIndex = random.nextInt(total);
            } while (randomIndex == index);
            return randomIndex;
        }else{
            return 0;
        }
    }

    /**
     * Starts a connection with three connect retries, a 20 s connect timeout, three
     * service-discovery retries and a 10 s discovery timeout; exceptions are printed and
     * swallowed, and writing is left to ConnectStatusListener.
     */
    public final void connect(final String macAddress) {
        try {
            BleConnectResponse connectResponse = new BleConnectResponse() {
                @Override
                public void onResponse(int code, BleGattProfile data) {
                    if (code == 0) {
                        getTag();
                        String msg = "连接操作成功！"+macAddress;
                    }
                }
            };
            // 连接参数设置
            BleConnectOptions options = new BleConnectOptions.Builder()
                    .setConnectRetry(3)   // 连接如果失败重试3次
                    .setConnectTimeout(20000)   // 连接超时20s
                    .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                    .setServiceDiscoverTimeout(10000)  // 发现服务超时10s
                    .build();
            bluetoothClient.connect(macAddress, options, connectResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 开启通知后写入第一段数据，写入成功后再写入第二段数据
    public final void writePayloads(final String macAddress, byte[] bytes, final byte[] nextBytes){
        // Notifications are requested before the first write so the reply is not missed; the
        // second segment is written only from the first write's success callback, keeping the
        // parts in order, and a failed first write drops it.
        bluetoothClient.notify(macAddress, SERVICE_UUID, CHARACTERISTIC_UUIDS[1],notifyCallback);
        bluetoothClient.write(macAddress, SERVICE_UUID, CHARACTERISTIC_UUIDS[0], bytes, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                if (code == 0) {
                    getTag();
                    bluetoothClient.write(macAddress, SERVICE_UUID, CHARACTERISTIC_UUIDS[0], nextBytes, new BleWriteResponse() {
                        @Override
                        public void onResponse(int code) {
                            if (code == 0) {
                                getTag();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared by every writePayloads call, so each reply from any device goes through this one
     * parser.
     */
    public BleNotifyResponse notifyCallback = new BleNotifyResponse() {
        @Override
        public void onResponse(int code) {
            if (code == 0) {
                getTag();
            }
        }

        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            // Only the reply characteristic is parsed; replies use the buildFrame layout, so byte
            // 3 is the type and byte 4 the unsigned body length.
            if (SERVICE_UUID.toString().equals(service.toString())
                    && CHARACTERISTIC_UUIDS[1].toString().equals(character.toString())){
                // Replies of five bytes or fewer, with an empty body, or shorter than 5 + len are
                // ignored; e.g. len 1 needs at least 6 bytes.
                if (value == null || value.length <= 4) {
                    return;
                }
                byte cmd = value[3];
                int len = value[4] & 0xFF;
                if (len == 0 || value.length < len + 5) {
                    return;
                }
                byte[] data = new byte[len];
                System.arraycopy(value, 5, data, 0, len);
                // Only replies of the three command types end the exchange: the timeout is
                // cancelled, the current device is disconnected if a MAC list is held, and stored
                // payloads are dropped so a reconnect cannot resend them.
                if (33 == cmd || 49 == cmd || 50 == cmd) {
                    handler.removeCallbacksAndMessages(null);
                    if ( macAddresses.size() > 0){
                        bluetoothClient.disconnect(macAddresses.get(index));
                        bluetoothClient.unregisterConnectStatusListener(macAddresses.get(index), connectListener);
                        macAddresses.clear();
                    }
                    connectListener = null;
                    firstPayload = null;
                    secondPayload = null;
                    handler.removeCallbacksAndMessages(null);
                    // The modulo keeps the sequence in 0 to 127 after the byte wraps; e.g. 127
                    // becomes -128 on increment, and -128 % 128 is 0.
                    nextSequence();
                    sequence = (byte) (sequence % 128);
                    // The callback stored by DeviceControllerImpl.sendCommand is read but not
                    // removed, so it also receives any later reply.
                    SDKCallback callback = CallbackRegistry.getInstance().getCallback();
                    if (callback == null){
                        return;
                    }else {
                        // A first body byte of 0 means success, reported as the empty JSON object
                        // "{}"; any other value goes to onFailed as signed decimal text, e.g. 0xFF
                        // gives "-1".
                        if (data[0] == 0){
                            callback.onSuccess(new JSONObject().toString());
                        } else {
                            callback.onFailed(data[0]+"");
                        }
                    }
                }

            }
        }
    };

    /**
     * Returns the current value and increments it; byte arithmetic wraps 127 to -128, which the
     * reply handler folds back with % 128.
     */
    public static byte nextSequence(){
        byte i = sequence;
        sequence = (byte) (sequence+1);
        return i;
    }
    /**
     * Status 16 means connected. While not timed out, a connect triggers the write of the stored
     * payloads and any other status triggers an immediate reconnect, so drops are retried until
     * the timer or a handled reply stops it.
     */
    public class ConnectStatusListener extends BleConnectStatusListener{

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // 16：已连接
            if(status == 16) {
                getTag();
                String msg = "mac:"+mac+"已连接";
            }
            connected = (status == 16);
            if(isTimedOut(BleConnector.this)){//超时了，直接连接断开
                bluetoothClient.disconnect(mac);
                return;
            }
            if (isConnected(BleConnector.this)){
                if(getFirstPayload() != null && !isTimedOut(BleConnector.this)){
                    writeDevicePayloads(BleConnector.this, mac, getFirstPayload(), getSecondPayload());
                }
            }else{
                connectDevice(BleConnector.this, mac);
            }
        }
    }

    public static void writeDevicePayloads(BleConnector connector, String macAddress,
                                           byte[] first, byte[] second) {
        connector.writePayloads(macAddress, first, second);
    }

    public static void connectDevice(BleConnector connector, String mac) {
        connector.connect(mac);
    }

    public static boolean isConnected(BleConnector connector) {
        return connector.connected;
    }

    public static String getTag() {
        return TAG;
    }
    public static boolean isTimedOut(BleConnector connector) {
        return connector.timedOut;
    }

    /**
     * The callback and device list go into their registries, and BluetoothLeService's static
     * timeout (seconds to milliseconds, e.g. 5 becomes 5000) and try count are set before the
     * service is started.
     */
    public void startService(Context context, int timeout, int tryTimes, List<Device> deviceList, SDKCallback callback) {
            this.context = context;
            ScanCallbackRegistry.getInstance().setCallback(callback);
            DeviceStore.getInstance().setDevices(deviceList);
            BluetoothLeService.timeoutMillis = timeout*1000;
            BluetoothLeService.tryTimes = tryTimes;
            context.startService(new Intent(context, BluetoothLeService.class));
    }

    public void stopService(Context context, SDKCallback callback) {
        // Success with "{}" is reported right after the stop request, without waiting for the
        // service to end.
        context.stopService(new Intent(context, BluetoothLeService.class));
        callback.onSuccess(new JSONObject().toString());
    }


    /**
     * 帧结构：帧头(2B) 序号(1B) 数据类型(1B) 长度(1B) 数据域(nB) 校验码(1B) 帧尾(1B)。
     * 一帧数据总的字节为7+nB。
     * 帧头：0xf2 0x80
     * 帧尾：0xf3
     *
     * @param cmd 一字节的数据类型（Data Type）。
     * @param frameData 帧数据
     */
    public byte[] buildFrame(byte cmd, byte[] frameData) {
        // A null body yields an empty array rather than a frame.
        if (frameData == null) {
            return new byte[0];
        }
        // Frame length is 7 + n; e.g. a 10-byte auth body gives 17 bytes: f2 80, sequence, type,
        // 0A, ten body bytes, checksum, f3.
        byte[] buf = new byte[7 + frameData.length];
        int pos = 0;
        buf[pos++] = (byte) 0xf2;
        buf[pos++] = (byte) 0x80;
        buf[pos++] = sequence;
        buf[pos++] = cmd;
        buf[pos++] = (byte) frameData.length;
        for (int i = 0; i < frameData.length; i++) {
            buf[pos++] = frameData[i];
        }
        // The checksum covers bytes 1 through the last body byte (0x80, sequence, type, length,
        // body), which is buf.length - 3 bytes; for a 17-byte frame that is indices 1 to 14.
        int xorLen = buf.length - 3;
        byte[] xorData = new byte[xorLen];
        int index = 0;
        for (int i = 1; i < buf.length - 2; i++) {
            xorData[index++] = buf[i];
        }
        buf[pos++] = xorChecksum(xorData);
        buf[pos++] = (byte) 0xf3;
        return buf;
    }

    /**
     * 返回异或校验码
     */
    public static byte xorChecksum(byte[] data) {
        // Starts from 0, so null or empty input gives 0.
        byte ret = 0;
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                ret = (byte) (ret ^ data[i]);
            }
        }
        return ret;
    }

    /**
     * 帧数据：modeByte(1B) + deviceId(4B) + 密文片段(3B) + bleKey首字节(1B)
     */
    public byte[] buildAuthFrame(byte[] deviceId, String bleKey, String userId) throws Exception{
        // Body is always 10 bytes: mode 0, four id bytes, a zero at index 5, three ciphertext
        // bytes at 6 to 8 and the first decoded bleKey byte at 9. Without a four-byte id and a
        // bleKey it stays all zeros.
        byte[] buf = new byte[10];
        if (deviceId != null && bleKey != null && deviceId.length == 4) {
            buf[0] = 0x00;
            int pos = 1;
            for (int i = 0; i < 4; i++) {
                buf[pos++] = deviceId[i];
            }
            // The first six bytes (mode, id and the still-zero index 5) are converted with
            // CodecUtils.toKey and encrypted with userId and bleKey; with a null or shorter-than-4
            // result, bytes 6 to 9 stay zero.
            byte[] temp = new byte[6];
            System.arraycopy(buf, 0, temp, 0, temp.length);
            byte[] data = CryptoUtils.encrypt(CodecUtils.toKey(temp), userId, bleKey);
            if (data != null && data.length >= 4) {
                int tempPos = 0;
                // With a ciphertext length that is a multiple of 16, bytes come from the start of
                // the last 16-byte block; e.g. 32 bytes gives block 1, bytes 16 to 18.
                if (data.length % 16 == 0) {
                    tempPos = data.length/16-1;
                } else {
                    tempPos = data.length;
                }
                pos = 6;
                buf[pos++] = data[tempPos*16];
                buf[pos++] = data[tempPos*16+1];
                buf[pos++] = data[tempPos*16+2];
                buf[pos++] = CodecUtils.hexToBytes(bleKey)[0];
            }
        }
        return buf;
    }

    /**
     * 帧数据：modeByte(1B) + deviceId(4B) + 数据(nB) + 密文片段(3B) + bleKey首字节(1B)
     */
    public byte[] buildDataFrame(byte[] deviceId, byte[] data, String bleKey, String userId) throws Exception{
        if (data == null) {
            return new byte[0];
        }
        // Body is 9 + n bytes: mode 0, four id bytes, the n data bytes, three ciphertext bytes and
        // the first bleKey byte; e.g. n 3 gives 12 bytes. If the id, key or minimum data length of
        // 3 is not met, it stays all zeros.
        byte[] buf = new byte[9 + data.length];
        if (deviceId != null && bleKey != null && deviceId.length == 4 && data != null && data.length >= 3) {
            buf[0] = 0x00;
            int pos = 1;
            for (int i = 0; i < 4; i++) {
                buf[pos++] = deviceId[i];
            }
            for (int i = 0; i < data.length; i++) {
                buf[pos++] = data[i];
            }
            // Mode, id and data (5 + n bytes) are encrypted; a null result returns the body with
            // its last four bytes zero.
            byte[] temp = new byte[5 + data.length];
            System.arraycopy(buf, 0, temp, 0, temp.length);
            byte[] res = CryptoUtils.encrypt(CodecUtils.toKey(temp), userId, bleKey);
            if (res == null) {
                return buf;
            }
            int tempPos = 0;
            // Bytes come from the start of the last block, full or partial; e.g. 32 bytes uses 16
            // to 18, and 20 bytes gives block 1, also 16 to 18.
            if (res.length % 16 == 0) {
                tempPos = res.length/16-1;
            } else {
                tempPos = res.length/16;
            }
            pos = buf.length - 4;
            buf[pos++] = res[tempPos*16];
            buf[pos++] = res[tempPos*16+1];
            buf[pos++] = res[tempPos*16+2];
            buf[pos++] = CodecUtils.hexToBytes(bleKey)[0];
        }
        return buf;
    }
}
