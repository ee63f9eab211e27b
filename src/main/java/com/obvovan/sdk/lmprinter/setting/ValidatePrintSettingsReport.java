/*
 * Collects validation issues in the order they are added and keeps a running count per rank, so
 * the counters match the list only while every issue goes through addIssue. description joins each
 * issue's own line and then a summary of the non-zero counts.
 */
package com.obvovan.sdk.lmprinter.setting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ValidatePrintSettingsReport {
    private int errorCount;

    private List<ValidatePrintSettingsIssue> issues = new ArrayList<>();
    private int noticeCount;
    private int warningCount;

    /**
     * The issue must not be null, since getRank is called on it after it has been stored.
     */
    public final void addIssue(ValidatePrintSettingsIssue validatePrintSettingsIssue) {
        this.issues.add(validatePrintSettingsIssue);
        switch (validatePrintSettingsIssue.getRank()) {
            case Error:
                this.errorCount++;
                break;
            case Warning:
                this.warningCount++;
                break;
            case Notice:
                this.noticeCount++;
                break;
            default:
                break;
        }
    }

    /**
     * Example: one Error then two Notices give the three issue lines, a dashed line, then "1
     * Error(s)  2 Notice(s)  " and a newline; ranks with a zero count are left out. An empty
     * report returns "No issue" with no trailing newline.
     */
    public final String description() {
        if (this.issues.isEmpty()) {
            return "No issue";
        }
        String str = "";
        Iterator<ValidatePrintSettingsIssue> iterator = this.issues.iterator();
        while (iterator.hasNext()) {
            str = str + iterator.next().description();
        }
        String result = str + "----------------\n";
        if (this.errorCount > 0) {
            StringBuilder errorBuilder = new StringBuilder().append(result);
            errorBuilder.append(this.errorCount);
            errorBuilder.append(" Error(s)  ");
            result = errorBuilder.toString();
        }
        if (this.warningCount > 0) {
            StringBuilder warningBuilder = new StringBuilder().append(result);
            warningBuilder.append(this.warningCount);
            warningBuilder.append(" Warning(s)  ");
            result = warningBuilder.toString();
        }
        if (this.noticeCount > 0) {
            StringBuilder noticeBuilder = new StringBuilder().append(result);
            noticeBuilder.append(this.noticeCount);
            noticeBuilder.append(" Notice(s)  ");
            result = noticeBuilder.toString();
        }
        return result + "\n";
    }

    public final int getErrorCount() {
        return this.errorCount;
    }

    /**
     * Returns a fresh array, so changing it leaves the report's list as it is; the issue objects
     * themselves are shared with the report.
     */
    public final ValidatePrintSettingsIssue[] getIssues() {
        return this.issues.toArray(new ValidatePrintSettingsIssue[0]);
    }

    public final int getNoticeCount() {
        return this.noticeCount;
    }

    public final int getWarningCount() {
        return this.warningCount;
    }
}
