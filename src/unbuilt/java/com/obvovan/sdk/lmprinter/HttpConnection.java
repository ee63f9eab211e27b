/*
 * Sends HTTP requests to a printer over TLS and turns each outcome into an
 * IHttpObserver.HttpResponse. httpRequest builds the default headers and maps the requested method
 * onto GET or POST, adding an override header where needed. It then hands off to
 * recursiveHttpRequest, which calls the injected IHttpsService and retries on 401 and 500 while
 * spending down one shared timeout budget. A 401 goes through addCredentialRetryRequest, which
 * parses the WWW-Authenticate challenge and adds a Digest Authorization header built from the
 * admin password in the ChannelCredential. setDelegate must be called before httpRequest,
 * onProgress, suspendRawPort or releaseRawPort, because each of them throws while the delegate
 * reference is unset.
 */
package com.obvovan.sdk.lmprinter;

import intrinsics.DefaultConstructorMarker;
import intrinsics.Intrinsics;

import text.Charsets;
import text.HeaderScanner;
import text.ParamEntry;
import text.ParamGroup;
import text.ParseMode;
import text.ParseSink;
import text.StringsKt;

import sequences.TokenIterator;
import sequences.TokenReader;

import errors.ExhaustiveBranchError;

import comparators.CaseInsensitiveComparator;

import tuples.Pair;

import collections.CollectionsKt;
import collections.MapsKt;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class HttpConnection implements IHttpObserver, ProgressListener {
    private static final String CONTENT_TYPE_KEY = "Content-Type";
    private static final int ConnectionTimeoutMIllSec = 5000;
    public static final Companion Companion = new Companion(null);
    private static final int INVALID_RESPONSE_CODE = -1;

    /**
     * May be null. A null credential makes attachedCredentialType report None, and an EWS_Password
     * request that meets a 401 then returns MissingCredential.
     */
    private final ChannelCredential credential;

    private final IHttpsService httpService;
    /**
     * Held weakly, so this object never keeps the delegate alive. It stays null until setDelegate
     * runs, and every delegate-using method throws while it is null.
     */
    private WeakReference<IRawPortNetworkLock> rawPortDelegate;

    /**
     * Only these two status codes steer the retry logic in recursiveHttpRequest. Any other code is
     * returned to the caller as a received response.
     */
    public enum HttpStatusCode {
        Unauthorized(401),
        InternalServerError(500);
        
        private final int code;

        private HttpStatusCode(int code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }
    }

    public HttpConnection(IHttpsService httpService, ChannelCredential channelCredential) {
        Intrinsics.checkNotNullParameter(httpService, "httpService");
        this.httpService = httpService;
        this.credential = channelCredential;
    }

    // Default-argument bridge: bit 2 of the mask leaves the credential unset.
    public HttpConnection(IHttpsService httpService, ChannelCredential channelCredential, int mask, DefaultConstructorMarker marker) {
        this(httpService, (mask & 2) != 0 ? null : channelCredential);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final HostnameVerifier createPhoenixHostnameVerifier() {
        return new PhoenixHostnameVerifier();
    }

    /**
     * A fresh TLS context is built for every httpRequest call. httpRequest calls this before its
     * try block, so a failure here reaches the caller as a thrown exception rather than as a
     * ConnectionFailed response.
     */
    private final SSLContext createSSLContext() {
        try {
            SSLContext instance = SSLContext.getInstance("TLS");
            instance.init(null, new TrustManager[]{new PhoenixTrustManager()}, new SecureRandom());
            return instance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Handles a 401 and decides the final answer for it. Every branch except the actual retry
     * returns an empty-bodied response that carries the 401's status code and a MetaErrorCode
     * naming the problem. The retry gets the time left after this method's own work, never less
     * than 1 ms.
     */
    private final IHttpObserver.HttpResponse addCredentialRetryRequest(IHttpObserver.CredentialType credentialType, com.obvovan.sdk.lmprinter.HttpResponse httpResponse, TreeMap<String, List<String>> responseHeaders, Map<String, String> requestHeaders, int requestCount, String method, String uri, int maxRetryCount, Map<String, String> query, byte[] data, SSLContext sslContext, HostnameVerifier hostnameVerifier, int timeoutMillis) throws NoSuchAlgorithmException {
        long startMillis = System.currentTimeMillis();
        // Only EWS_Password is answered. Any other credential type that got a 401 ends as
        // SequenceLogicError.
        if (credentialType == IHttpObserver.CredentialType.EWS_Password) {
            ChannelCredential channelCredential = this.credential;
            // The password is read before the null check on the credential so that both cases are
            // handled below. A credential with a null password falls through to the
            // SequenceLogicError at the end of the branch.
            String password = channelCredential != null ? channelCredential.getPassword$brlmprinterkit_release() : null;
            ChannelCredential channelCredential2 = this.credential;
            if (channelCredential2 == null) {
                return new IHttpObserver.HttpResponse(IHttpObserver.HttpResponse.MetaErrorCode.MissingCredential, "ChannelCredential of admin password is required.", httpResponse.getResponseCode(), new byte[0], IHttpObserver.HTTP_Data_ContentType.None);
            }
            if (channelCredential2.getType$brlmprinterkit_release() != ChannelCredential.Type.PrinterAdminPassword) {
                return new IHttpObserver.HttpResponse(IHttpObserver.HttpResponse.MetaErrorCode.MismatchedCredentialFormat, "The ChannelCredential does not match the required format.", httpResponse.getResponseCode(), new byte[0], IHttpObserver.HTTP_Data_ContentType.None);
            }
            // The lookup works whatever case the printer used for the header name, because
            // responseHeaders comes from insensitiveOrderMap. Only the first challenge value is
            // used.
            List<String> list = responseHeaders.get("WWW-Authenticate");
            String serverAuth = list != null ? CollectionsKt.firstOrNull(list) : null;
            if (serverAuth != null && password != null) {
                // The header goes into the shared requestHeaders map, so every later request in
                // this chain carries it until the 500 path removes it. requestCount is already the
                // incremented count and becomes the digest nc, so the first retry sends 00000001.
                requestHeaders.put("Authorization", createPhoenixAuthHeaderValue(serverAuth, requestCount, password, method, uri));
                IHttpObserver.HttpResponse retryResponse = recursiveHttpRequest(maxRetryCount, requestCount, uri, query, method, requestHeaders, data, sslContext, hostnameVerifier, credentialType, Math.max(1, timeoutMillis - ((int) (System.currentTimeMillis() - startMillis))));
                // If the authenticated retry still gets 401, the caller sees InvalidCredential
                // instead of a plain 401. Any other retry result, including a network failure, is
                // passed through unchanged.
                return retryResponse.getStatusCode() == HttpStatusCode.Unauthorized.getCode() ? new IHttpObserver.HttpResponse(IHttpObserver.HttpResponse.MetaErrorCode.InvalidCredential, "Authentication failed. The authentication credentials may be incorrect.", httpResponse.getResponseCode(), new byte[0], IHttpObserver.HTTP_Data_ContentType.None) : retryResponse;
            }
            return new IHttpObserver.HttpResponse(IHttpObserver.HttpResponse.MetaErrorCode.SequenceLogicError, "The printer's authentication method is different from what was expected.", httpResponse.getResponseCode(), new byte[0], IHttpObserver.HTTP_Data_ContentType.None);
        }
        return new IHttpObserver.HttpResponse(IHttpObserver.HttpResponse.MetaErrorCode.SequenceLogicError, "Unexpected authentication credentials were requested by the printer.", httpResponse.getResponseCode(), new byte[0], IHttpObserver.HTTP_Data_ContentType.None);
    }

    /**
     * Rebuilds the response headers with case-insensitive keys, so "content-type" and
     * "Content-Type" find the same entry. Keys that differ only in case collapse into one entry,
     * which holds the value put last.
     */
    private final TreeMap<String, List<String>> insensitiveOrderMap(Map<String, ? extends List<String>> map) {
        TreeMap<String, List<String>> treeMap = new TreeMap<>(new CaseInsensitiveComparator(2));
        treeMap.putAll(map);
        return treeMap;
    }

    /**
     * Matching is on the full lowercased value, parameters included. For example,
     * "Application/JSON; charset=UTF-8" maps to JSON_UTF_8, but "application/json;charset=utf-8"
     * without the space maps to Other. A missing header or an empty value list gives None.
     */
    private final IHttpObserver.HTTP_Data_ContentType httpResponseContentType(TreeMap<String, List<String>> treeMap) {
        String str = null;
        List<String> list = treeMap.get(CONTENT_TYPE_KEY);
        if (list != null) {
            String first = CollectionsKt.firstOrNull(list);
            if (first != null) {
                str = first.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            }
        }
        if (str == null) {
            return IHttpObserver.HTTP_Data_ContentType.None;
        }
        switch (str) {
            case "application/x-www-form-urlencoded":
                return IHttpObserver.HTTP_Data_ContentType.X_WWW_FORM_URL_ENCODED;
            case "application/xml; charset=utf-8":
                return IHttpObserver.HTTP_Data_ContentType.XML_UTF_8;
            case "application/json; charset=utf-8":
                return IHttpObserver.HTTP_Data_ContentType.JSON_UTF_8;
            case "application/octet-stream":
                return IHttpObserver.HTTP_Data_ContentType.BINARY;
            default:
                break;
        }
        return IHttpObserver.HTTP_Data_ContentType.Other;
    }

    // Lowercase hex MD5 of the UTF-8 bytes of the text.
    private final String md5(String text) throws NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("MD5");
        byte[] bytes = text.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] digest = instance.digest(bytes);
        StringBuilder sb = new StringBuilder();
        Intrinsics.checkNotNullExpressionValue(digest, "messageDigest");
        // Each digest byte becomes two hex digits; %02x prints a negative byte as its unsigned
        // value, so -1 becomes "ff". A 16-byte MD5 therefore yields 32 characters.
        int length = digest.length;
        int index = 0;
        while (index < length) {
            byte b = digest[index];
            index++;
            sb.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
        }
        String hex = sb.toString();
        Intrinsics.checkNotNullExpressionValue(hex, "sb.toString()");
        return hex;
    }

    /**
     * Sends one request and either retries or maps the transport result. requestCount counts the
     * requests already sent. Retries on 401 and 500 happen only while requestCount is below
     * maxRetryCount (3 from httpRequest), so at most four requests are sent. After that a 401 or
     * 500 is returned as an ordinary ResponseReceived.
     */
    private final IHttpObserver.HttpResponse recursiveHttpRequest(int maxRetryCount, int requestCount, String uri, Map<String, String> query, String method, Map<String, String> requestHeaders, byte[] data, SSLContext sslContext, HostnameVerifier hostnameVerifier, IHttpObserver.CredentialType credentialType, int timeoutMillis) {
        try {
            int nextCount = requestCount + 1;
            long startMillis = System.currentTimeMillis();
            // With an admin password, the first request is sent without a body.
            com.obvovan.sdk.lmprinter.HttpResponse httpsRequest = this.httpService.httpsRequest(uri, query, method, requestHeaders, (credentialType != IHttpObserver.CredentialType.EWS_Password || nextCount > 1) ? data : null, sslContext, hostnameVerifier, this, timeoutMillis, 5000);
            TreeMap<String, List<String>> responseHeaders = insensitiveOrderMap(httpsRequest.getResponseHeaders());
            IHttpObserver.HTTP_Data_ContentType contentType = httpResponseContentType(responseHeaders);
            if (requestCount < maxRetryCount) {
                if (httpsRequest.getResponseCode() == HttpStatusCode.Unauthorized.getCode()) {
                    // The timeout budget shrinks by the time this request took, never below 1 ms.
                    // For example, 5000 ms with a 1200 ms exchange leaves 3800 ms for the
                    // credential step.
                    return addCredentialRetryRequest(credentialType, httpsRequest, responseHeaders, requestHeaders, nextCount, method, uri, maxRetryCount, query, data, sslContext, hostnameVerifier, Math.max(1, timeoutMillis - ((int) (System.currentTimeMillis() - startMillis))));
                } else if (httpsRequest.getResponseCode() == HttpStatusCode.InternalServerError.getCode()) {
                    // The 1 s pause falls inside the measured elapsed time and is deducted too.
                    // For example, 5000 ms with a 300 ms request leaves 3700 ms for the next
                    // attempt.
                    Thread.sleep(1000);
                    // The retry after a 500 starts without the digest header. A later 401 then
                    // gets a new challenge and a new Authorization value.
                    requestHeaders.remove("Authorization");
                    return recursiveHttpRequest(maxRetryCount, nextCount, uri, query, method, requestHeaders, data, sslContext, hostnameVerifier, credentialType, Math.max(1, timeoutMillis - ((int) (System.currentTimeMillis() - startMillis))));
                }
            }
            // Only Success keeps the parsed content type and reports ResponseReceived. Transport
            // failures report ConnectionFailed with the result name in parentheses, followed by
            // any body text decoded as UTF-8, for example "(Timeout)". FailedSSL reports
            // InvalidCredential, and OtherError reports SequenceLogicError with the body as its
            // message.
            switch (httpsRequest.getResult()) {
                case Success: {
                    byte[] responseBody = httpsRequest.getResponseBody();
                    return new IHttpObserver.HttpResponse(IHttpObserver.HttpResponse.MetaErrorCode.ResponseReceived, "", httpsRequest.getResponseCode(), responseBody != null ? responseBody : new byte[0], contentType);
                }
                case Timeout: {
                    byte[] responseBody = httpsRequest.getResponseBody();
                    String body = responseBody != null ? new String(responseBody, Charsets.UTF_8) : "";
                    int responseCode = httpsRequest.getResponseCode();
                    byte[] responseBody2 = httpsRequest.getResponseBody();
                    return new IHttpObserver.HttpResponse(IHttpObserver.HttpResponse.MetaErrorCode.ConnectionFailed, "(Timeout)" + body, responseCode, responseBody2 != null ? responseBody2 : new byte[0], IHttpObserver.HTTP_Data_ContentType.None);
                }
                case NoResponse: {
                    byte[] responseBody = httpsRequest.getResponseBody();
                    String body = responseBody != null ? new String(responseBody, Charsets.UTF_8) : "";
                    int responseCode = httpsRequest.getResponseCode();
                    byte[] responseBody2 = httpsRequest.getResponseBody();
                    return new IHttpObserver.HttpResponse(IHttpObserver.HttpResponse.MetaErrorCode.ConnectionFailed, "(NoResponse)" + body, responseCode, responseBody2 != null ? responseBody2 : new byte[0], IHttpObserver.HTTP_Data_ContentType.None);
                }
                case UnknownHost: {
                    byte[] responseBody = httpsRequest.getResponseBody();
                    String body = responseBody != null ? new String(responseBody, Charsets.UTF_8) : "";
                    int responseCode = httpsRequest.getResponseCode();
                    byte[] responseBody2 = httpsRequest.getResponseBody();
                    return new IHttpObserver.HttpResponse(IHttpObserver.HttpResponse.MetaErrorCode.ConnectionFailed, "(UnknownHost)" + body, responseCode, responseBody2 != null ? responseBody2 : new byte[0], IHttpObserver.HTTP_Data_ContentType.None);
                }
                case FailedSSL: {
                    byte[] responseBody = httpsRequest.getResponseBody();
                    String body = responseBody != null ? new String(responseBody, Charsets.UTF_8) : "";
                    int responseCode = httpsRequest.getResponseCode();
                    byte[] responseBody2 = httpsRequest.getResponseBody();
                    return new IHttpObserver.HttpResponse(IHttpObserver.HttpResponse.MetaErrorCode.InvalidCredential, "(FailedSSL)" + body, responseCode, responseBody2 != null ? responseBody2 : new byte[0], IHttpObserver.HTTP_Data_ContentType.None);
                }
                case OtherError: {
                    byte[] responseBody = httpsRequest.getResponseBody();
                    String body = responseBody != null ? new String(responseBody, Charsets.UTF_8) : "";
                    int responseCode = httpsRequest.getResponseCode();
                    byte[] responseBody2 = httpsRequest.getResponseBody();
                    return new IHttpObserver.HttpResponse(IHttpObserver.HttpResponse.MetaErrorCode.SequenceLogicError, body, responseCode, responseBody2 != null ? responseBody2 : new byte[0], IHttpObserver.HTTP_Data_ContentType.None);
                }
                default:
                    throw new ExhaustiveBranchError(0);
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions unchanged, such as the InterruptedException from the
            // sleep or NoSuchAlgorithmException. httpRequest catches those that are Exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public IHttpObserver.CredentialType attachedCredentialType() {
        ChannelCredential channelCredential = this.credential;
        if ((channelCredential != null ? channelCredential.getType$brlmprinterkit_release() : null) == ChannelCredential.Type.PrinterAdminPassword) {
            return IHttpObserver.CredentialType.EWS_Password;
        }
        return IHttpObserver.CredentialType.None;
    }

    // Builds an HTTP Digest "Authorization" value for the "admin" user.
    public final String createPhoenixAuthHeaderValue(String serverAuth, int nonceCount, String password, String method, String uri) throws NoSuchAlgorithmException {
        Intrinsics.checkNotNullParameter(serverAuth, "serverAuth");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(uri, "uri");
        // The nonce count is zero-padded to eight digits, so 2 becomes "00000002". The client
        // nonce is a random UUID with its dashes removed, giving 32 hex characters.
        String format = String.format("%08d", Arrays.copyOf(new Object[]{Integer.valueOf(nonceCount)}, 1));
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        String replace = StringsKt.replace(uuid, "-", "");
        Map<String, String> parseWwwAuthenticate = parseWwwAuthenticate(serverAuth);
        String realm = parseWwwAuthenticate.get("realm");
        String nonce = parseWwwAuthenticate.get("nonce");
        String qop = parseWwwAuthenticate.get("qop");
        // Computes response = MD5(HA1:nonce:nc:cnonce:qop:HA2), where HA1 =
        // MD5("admin:realm:password") and HA2 = MD5("method:uri"). A parameter missing from the
        // challenge comes back as null and is concatenated as the text "null".
        String md5 = md5(md5("admin:" + realm + ":" + password) + ':' + nonce + ':' + format + ':' + replace + ':' + qop + ':' + md5(method + ':' + uri));
        // realm, nonce, uri, cnonce, response and opaque are quoted, while algorithm, nc and qop
        // are written bare. All of them are copied as parsed from the challenge.
        return String.format("Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", algorithm=%s, cnonce=\"%s\", nc=%s, qop=%s, response=\"%s\", opaque=\"%s\"", Arrays.copyOf(new Object[]{"admin", realm, nonce, uri, parseWwwAuthenticate.get("algorithm"), replace, format, qop, md5, parseWwwAuthenticate.get("opaque")}, 10));
    }

    @Override
    public IHttpObserver.HttpResponse httpRequest(String uri, IHttpObserver.HTTP_Method method, Map<String, String> query, byte[] data, IHttpObserver.HTTP_Data_ContentType dataType, IHttpObserver.CredentialType credentialType, int timeoutMillis) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(dataType, "dataType");
        Intrinsics.checkNotNullParameter(credentialType, "credentialType");
        // The delegate is required up front. Its sent-progress is reset to 0 before anything is
        // sent, and a delegate that has already been collected is skipped.
        WeakReference<IRawPortNetworkLock> weakReference = this.rawPortDelegate;
        if (weakReference != null) {
            IRawPortNetworkLock lock = weakReference.get();
            if (lock != null) {
                lock.dataSentProgress(0);
            }
            // These headers form the base map shared by every request in the retry chain.
            // Content-Type, the method override and the Authorization header are added to this
            // same map.
            Map<String, String> headers = MapsKt.hashMapOf(new Pair<>("Accept", "*/*"), new Pair<>("User-Agent", "SDK"), new Pair<>("Connection", "Close"));
            String requestMethod;
            // GET is the only method sent as GET on the wire. GET_OVER_POST and PUT_OVER_POST
            // travel as POST and are told apart by the X-HTTP-Method-Override header set below.
            switch (method) {
                case GET:
                    requestMethod = "GET";
                    break;
                case POST:
                case GET_OVER_POST:
                    requestMethod = "POST";
                    break;
                case PUT_OVER_POST:
                    requestMethod = "POST";
                    break;
                default:
                    throw new ExhaustiveBranchError(0);
            }
            // Starts as "GET" so that GET_OVER_POST keeps it. GET and POST clear it so that no
            // override header is sent, and PUT_OVER_POST replaces it with "PUT".
            String overrideMethod = "GET";
            switch (method) {
                case GET:
                case POST:
                    overrideMethod = null;
                    break;
                case GET_OVER_POST:
                    break;
                case PUT_OVER_POST:
                    overrideMethod = "PUT";
                    break;
                default:
                    throw new ExhaustiveBranchError(0);
            }
            if (overrideMethod != null) {
                headers.put("X-HTTP-Method-Override", overrideMethod);
            }
            // A body is attached only for non-GET methods with a declared data type. For example,
            // POST with dataType None sends no body even when data is non-empty.
            byte[] body = (method != IHttpObserver.HTTP_Method.GET && dataType != IHttpObserver.HTTP_Data_ContentType.None) ? data : null;
            // Content-Type is set only for non-empty data. BINARY and Other both declare
            // octet-stream, and None adds no header.
            if (data.length != 0) {
                String contentTypeValue;
                switch (dataType) {
                    case JSON_UTF_8:
                        contentTypeValue = "application/json; charset=utf-8";
                        break;
                    case BINARY:
                    case Other:
                        contentTypeValue = "application/octet-stream";
                        break;
                    case XML_UTF_8:
                        contentTypeValue = "application/xml; charset=utf-8";
                        break;
                    case X_WWW_FORM_URL_ENCODED:
                        contentTypeValue = "application/x-www-form-urlencoded";
                        break;
                    case None:
                        contentTypeValue = null;
                        break;
                    default:
                        throw new ExhaustiveBranchError(0);
                }
                if (contentTypeValue != null) {
                    headers.put(CONTENT_TYPE_KEY, contentTypeValue);
                }
            }
            if (method == IHttpObserver.HTTP_Method.PUT_OVER_POST) {
                headers.put("Expect", "3-continue");
            }
            SSLContext createSSLContext = createSSLContext();
            HostnameVerifier createPhoenixHostnameVerifier = createPhoenixHostnameVerifier();
            // A timeout of zero or less means no limit and becomes Integer.MAX_VALUE.
            int timeout = timeoutMillis <= 0 ? Integer.MAX_VALUE : timeoutMillis;
            try {
                // Starts the chain with requestCount 0 and a retry limit of 3.
                return recursiveHttpRequest(3, 0, uri, query, requestMethod, headers, body, createSSLContext, createPhoenixHostnameVerifier, credentialType, timeout);
            } catch (Exception e) {
                String message = e.getMessage();
                if (message == null) {
                    message = "";
                }
                return new IHttpObserver.HttpResponse(IHttpObserver.HttpResponse.MetaErrorCode.ConnectionFailed, message, -1, new byte[0], IHttpObserver.HTTP_Data_ContentType.BINARY);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rawPortDelegate");
            throw null;
        }
    }

    @Override
    public void onProgress(int progress) {
        WeakReference<IRawPortNetworkLock> weakReference = this.rawPortDelegate;
        if (weakReference != null) {
            IRawPortNetworkLock lock = weakReference.get();
            if (lock != null) {
                lock.dataSentProgress(progress);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rawPortDelegate");
        throw null;
    }

    /**
     * Splits a WWW-Authenticate value into name/value pairs for createPhoenixAuthHeaderValue. A
     * leading "Digest " is dropped before scanning, and the LinkedHashMap keeps the order in which
     * the parameters appear.
     */
    public final Map<String, String> parseWwwAuthenticate(String header) {
        Intrinsics.checkNotNullParameter(header, "header");
        ParseSink parseSink = new ParseSink();
        Map<String, String> map = new LinkedHashMap<>();
        if (StringsKt.startsWith(header, "Digest ")) {
            header = header.substring(7);
            Intrinsics.checkNotNullExpressionValue(header, "substring(...)");
        }
        if (header.length() < 0) {
            throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + header.length());
        }
        HeaderScanner scanner = new HeaderScanner(parseSink, header, 0);
        ParseMode mode = ParseMode.INSTANCE;
        TokenIterator tokens = new TokenIterator(scanner);
        TokenReader reader = new TokenReader(tokens);
        // Each match contributes group 1 as the key and group 2 as the value.
        while (reader.hasNext()) {
            ParamEntry entry = (ParamEntry) reader.next();
            // The group view is created on first use and cached on the entry, so the key and value
            // lookups below share it.
            if (entry.groups == null) {
                entry.groups = new ParamGroup(entry);
            }
            ParamGroup keyGroups = entry.groups;
            Intrinsics.checkNotNull(keyGroups);
            String key = (String) keyGroups.get(1);
            if (entry.groups == null) {
                entry.groups = new ParamGroup(entry);
            }
            ParamGroup valueGroups = entry.groups;
            Intrinsics.checkNotNull(valueGroups);
            // A parameter that appears twice keeps its last value.
            map.put(key, (String) valueGroups.get(2));
        }
        return map;
    }

    @Override
    public boolean releaseRawPort() {
        WeakReference<IRawPortNetworkLock> weakReference = this.rawPortDelegate;
        if (weakReference != null) {
            IRawPortNetworkLock lock = weakReference.get();
            if (lock != null) {
                return lock.releaseRawPort();
            }
            return false;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rawPortDelegate");
        throw null;
    }

    /**
     * Must be called before httpRequest and the other delegate-using methods. Only a weak
     * reference is kept, so the caller must hold the delegate itself.
     */
    public final void setDelegate(IRawPortNetworkLock delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.rawPortDelegate = new WeakReference<>(delegate);
    }

    @Override
    public boolean suspendRawPort() {
        WeakReference<IRawPortNetworkLock> weakReference = this.rawPortDelegate;
        if (weakReference != null) {
            IRawPortNetworkLock lock = weakReference.get();
            if (lock != null) {
                return lock.suspendRawPort();
            }
            return false;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rawPortDelegate");
        throw null;
    }

    // Accepts every certificate chain.
    public final class PhoenixTrustManager implements X509TrustManager {
        public PhoenixTrustManager() {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
            Intrinsics.checkNotNullParameter(chain, "chain");
            Intrinsics.checkNotNullParameter(authType, "authType");
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
            Intrinsics.checkNotNullParameter(chain, "chain");
            Intrinsics.checkNotNullParameter(authType, "authType");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * For example, "Content-Type" and "content-type" compare as 0.
     */
    public static int compareCaseInsensitive(String str, String str2) {
        return compareNullableCaseInsensitive(str, str2);
    }

    public static boolean acceptAnyHostname(String str, SSLSession sSLSession) {
        return verifyAnyHostname(str, sSLSession);
    }

    // Case-insensitive ordering of header names; null sorts first.
    private static final int compareNullableCaseInsensitive(String str, String str2) {
        return str == null && str2 == null ? 0
                : str == null ? -1 : str2 == null ? 1 : String.CASE_INSENSITIVE_ORDER.compare(str, str2);
    }

    private static final boolean verifyAnyHostname(String str, SSLSession sSLSession) {
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
