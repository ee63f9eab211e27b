// Stand-in for the printer vendor's SDK printer driver (the device layer is not available here):
// printPDF accepts only an existing PDF file with settings for a model, sent while the channel is
// open and the printer still there; nothing is rendered.
package com.obvovan.sdk.lmprinter;

import com.obvovan.sdk.lmprinter.setting.PrintSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class PrinterDriver {
    private static final byte[] PDF_MAGIC = "%PDF".getBytes(StandardCharsets.US_ASCII);

    private final Channel channel;
    private boolean closed;

    PrinterDriver(Channel channel) {
        this.channel = channel;
        channel.held = true;
    }

    public PrintError printPDF(String path, PrintSettings settings) {
        if (closed || channel.open() != OpenChannelError.ErrorCode.NoError) {
            return new PrintError(PrintError.ErrorCode.ChannelTimeout);
        }
        if (settings == null || settings.getPrinterModel() == null) {
            return new PrintError(PrintError.ErrorCode.PrintSettingsError);
        }
        if (path == null || !new File(path).isFile()) {
            return new PrintError(PrintError.ErrorCode.FilePathError);
        }
        byte[] head = new byte[PDF_MAGIC.length];
        int read;
        try (InputStream in = new FileInputStream(path)) {
            read = in.readNBytes(head, 0, head.length);
        } catch (IOException e) {
            return new PrintError(PrintError.ErrorCode.FileAccessError);
        }
        if (read < head.length || !Arrays.equals(head, PDF_MAGIC)) {
            return new PrintError(PrintError.ErrorCode.InvalidPDF);
        }
        return new PrintError(PrintError.ErrorCode.NoError);
    }

    public void closeChannel() {
        if (!closed) {
            channel.held = false;
        }
        closed = true;
    }
}
