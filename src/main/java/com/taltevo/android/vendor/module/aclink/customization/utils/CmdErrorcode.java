/*
 * Integer result codes for device commands: AC_OK is 0, AC_ERR is 1, and the rest are hexadecimal
 * codes grouped by their high byte, 0x01xx for frame and command checks, 0x02xx for the undo list,
 * 0x03xx for crypto, 0x04xx for the UserKey and 0x05xx for the ADC.
 */
package com.taltevo.android.vendor.module.aclink.customization.utils;

public final class CmdErrorcode {
    public final static int AC_OK = 0;                                          // 成功

    public final static int AC_ERR = 1;

    /**
     * 0x0100 is 256, so every hex code sits well clear of AC_OK and AC_ERR.
     */
    public final static int AC_ERR_INVALID_PARAMETER = 0x0100;                  // 帧协议参数不正确

    public final static int AC_ERR_CMD_INVALID_CHECKSUM = 0x0101;               // 指令包校验和不对
    public final static int AC_ERR_CMD_INVALID_CMDID = 0x0102;                  // 不正确的命令ID
    public final static int AC_ERR_CMD_INVALID_KEYVERSION = 0x0103;             // 密钥版本和固件不一致
    public final static int AC_ERR_CMD_INVALID_ACTIVATION_STATE = 0x0104;       // 当前设备尚未激活
    public final static int AC_ERR_CMD_INVALID_EXPIREDTIME = 0x0105;            // 密钥过期
    public final static int AC_ERR_CMD_INVALID_PATH = 0x0106;                   // 当前路径无效
    public final static int AC_ERR_CMD_UNDOLIST_FULL = 0x0200;                  // 设备Undo列表已满，
                                                                                // client需要首先处理Undo列表

    public final static int AC_ERR_USERKEY_INVALID = 0x0400;                    // UserKey无效
    public final static int AC_ERR_USERKEY_INVALID_TYPE = 0x0401;               // UserKey的类型和实际用途不同
    public final static int AC_ERR_USERKEY_INVALID_KID = 0x0402;                // UserKey的KID不正确
    public final static int AC_ERR_USERKEY_INVALID_CHECKSUM = 0x0403;           // UserKey的Checksum不正确

    /**
     * The crypto group, 0x0300 to 0x0305, is declared after the UserKey group, so source order is
     * not numeric order.
     */
    public final static int AC_ERR_CRYPTO_HANDLE_FAIL = 0x0300;                 //常见错误
    public final static int AC_ERR_CRYPTO_PADDING_NOT_SUPPORTED = 0x0301;       //无法识别或不支持的数据填充方式
    public final static int AC_ERR_CRYPTO_INVALID_TEXT_LEN = 0x0302;            //作为密文或明文的数据长度不合法，例如无法保存密文的数组长度不够，或数据长度不满足算法要求
    public final static int AC_ERR_CRYPTO_AES_KEY_NOT_SET = 0x0303;             //AES密钥未赋值
    public final static int AC_ERR_CRYPTO_RSA_PUBKEY_NOT_SET = 0x0304;          //RSA密钥未赋值
    public final static int AC_ERR_CRYPTO_RSA_GENERATION_ERROR = 0x0305;        //RSA密钥生成错误

    /**
     * 0x0500 is 1280, the only code in its group.
     */
    public final static int AC_ERR_ADC_BUZY = 0x0500;                           //ADC繁忙, 正在测量
}
