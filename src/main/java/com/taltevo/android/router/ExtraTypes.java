package com.taltevo.android.router;

import java.util.Arrays;
import java.util.Map;

/** The query keys of a route that are typed as int, long, byte or boolean; any other key is a String. */
public class ExtraTypes {
    public static final int STRING = 0;
    public static final int INT = 1;
    public static final int LONG = 2;
    public static final int BYTE = 3;
    public static final int BOOLEAN = 4;

    private Map<String, String> transfer;
    private String[] intExtra = new String[0];
    private String[] longExtra = new String[0];
    private String[] byteExtra = new String[0];
    private String[] booleanExtra = new String[0];

    /** Renames query keys (query key to extra key); null keeps every key. */
    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    public void setIntExtra(String[] intExtra) {
        this.intExtra = intExtra;
    }

    public void setLongExtra(String[] longExtra) {
        this.longExtra = longExtra;
    }

    public void setByteExtra(String[] byteExtra) {
        this.byteExtra = byteExtra;
    }

    public void setBooleanExtra(String[] booleanExtra) {
        this.booleanExtra = booleanExtra;
    }

    public String transfer(String key) {
        String name = transfer == null ? null : transfer.get(key);
        return name == null ? key : name;
    }

    public int getType(String key) {
        if (Arrays.asList(intExtra).contains(key)) {
            return INT;
        }
        if (Arrays.asList(longExtra).contains(key)) {
            return LONG;
        }
        if (Arrays.asList(byteExtra).contains(key)) {
            return BYTE;
        }
        if (Arrays.asList(booleanExtra).contains(key)) {
            return BOOLEAN;
        }
        return STRING;
    }
}
