// Stand-in for the webview plugin's SslErrorType (a library type named only by a camera/location/webview branch of CallbackDispatcher).
package webview;

public enum SslErrorType {
    DATE_INVALID,
    EXPIRED,
    ID_MISMATCH,
    INVALID,
    NOT_YET_VALID,
    UNTRUSTED,
    UNKNOWN
}
