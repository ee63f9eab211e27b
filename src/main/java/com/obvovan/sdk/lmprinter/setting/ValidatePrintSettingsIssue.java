/*
 * Holds one finding from checking print settings: a rank of Error, Warning or Notice, a message
 * and a numeric code, fixed at construction and read through getters or as a single text line.
 */
package com.obvovan.sdk.lmprinter.setting;

public final class ValidatePrintSettingsIssue {
    private int codeId;
    private String message;
    private Rank rank;

    public enum Rank {
        Error,
        Warning,
        Notice
    }

    public ValidatePrintSettingsIssue(Rank rank, String message, int codeId) {
        this.rank = rank;
        this.message = message;
        this.codeId = codeId;
    }

    /**
     * Example: rank Warning, code 9, message "x" gives "Warning Code 9 : x\n"; a null rank makes
     * the switch throw NullPointerException.
     */
    public String description() {
        String str;
        switch (this.rank) {
            case Error:
                str = "Error";
                break;
            case Warning:
                str = "Warning";
                break;
            case Notice:
                str = "Notice";
                break;
            default:
                str = "";
                break;
        }
        return str + " Code " + this.codeId + " : " + this.message + "\n";
    }

    public final int getCodeId() {
        return this.codeId;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Rank getRank() {
        return this.rank;
    }
}
