// Stand-in for the printer vendor's SDK image print settings (the device layer is not available
// here): the placement and rotation choices of an image print.
package com.obvovan.sdk.lmprinter.setting;

public interface PrintImageSettings extends PrintSettings {
    enum VerticalAlignment {
        Top,
        Center,
        Bottom
    }

    enum HorizontalAlignment {
        Left,
        Center,
        Right
    }

    enum Rotation {
        Rotate0,
        Rotate90,
        Rotate180,
        Rotate270
    }
}
