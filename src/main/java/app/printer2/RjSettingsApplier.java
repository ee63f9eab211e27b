/*
 * Translates the app's settings for RJ printers into RJPrintSettings, covering rotation, a custom
 * paper size and density. applyCustomPaperSize delegates to buildCustomPaperSize, which passes
 * every length through toInches so the numbers match the unit handed to the SDK. The methods keep
 * no state and can run in any order.
 */
package app.printer2;

import app.print.job.MeasureUnit;
import app.print.job.DtPrintSettings;

import com.obvovan.sdk.lmprinter.setting.CustomPaperSize;
import com.obvovan.sdk.lmprinter.setting.RJPrintSettings;

import printer.errors.PrinterException;
import printer.errors.PrinterStatus;

/**
 * Static mappers from DtPrintSettings onto RJPrintSettings. Invalid values throw PrinterException
 * with InvalidPrintSettings and code 8.
 */
public abstract class RjSettingsApplier {

   /**
    * Rotation is a single 180-degree flag here, so NOROTATION clears it and ONEEIGHTY sets it;
    * ninety and two-seventy degree rotations throw, and null leaves the flag untouched.
    */
   public static final void applyRotation(RJPrintSettings settings, DtPrintSettings s) throws PrinterException {
      if (s.rotateImage != null) {
         switch (s.rotateImage) {
            case NOROTATION:
               settings.setRotate180degrees(false);
               break;
            case ONEEIGHTY:
               settings.setRotate180degrees(true);
               break;
            default:
               throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Invalid image rotation parameter: " + s.rotateImage, 8);
         }
      }
   }

   /**
    * Only UNDEFINED and CUSTOM are accepted, and both take their dimensions from the template; a
    * standard size such as A4 throws.
    */
   public static final void applyCustomPaperSize(RJPrintSettings settings, DtPrintSettings s) throws PrinterException {
      CustomPaperSize paperSize;
      switch (s.paperSize) {
         case UNDEFINED:
         case CUSTOM:
            paperSize = buildCustomPaperSize(s);
            break;
         default:
            throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Invalid paper size parameter: " + s.paperSize, 8);
      }

      settings.setCustomPaperSize(paperSize);
   }

   public static final CustomPaperSize buildCustomPaperSize(DtPrintSettings s) throws PrinterException {
      CustomPaperSize.Unit kUnit;
      switch (s.paperSizeUnit) {
         case MM:
            kUnit = CustomPaperSize.Unit.Mm;
            break;
         case INCH:
            kUnit = CustomPaperSize.Unit.Inch;
            break;
         // Pixels map to Inch because toInches has already turned every pixel length into inches;
         // MM and INCH values pass through unchanged and keep their own unit.
         case PX:
            kUnit = CustomPaperSize.Unit.Inch;
            break;
         default:
            throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Invalid paper size unit parameter: " + s.paperSizeUnit, 8);
      }

      // Margins are built in top, left, bottom, right order, each converted the same way as the
      // width.
      CustomPaperSize.Margins margins = new CustomPaperSize.Margins(
         toInches(s.marginTop, s.paperSizeUnit),
         toInches(s.marginLeft, s.paperSizeUnit),
         toInches(s.marginBottom, s.paperSizeUnit),
         toInches(s.marginRight, s.paperSizeUnit)
      );
      // A continuous roll needs only the width, while a mark roll also needs length, mark vertical
      // offset and mark length; cut sheet shares the default branch and throws, as does any other
      // type.
      switch (s.paperType) {
         case CONTINUOUS:
            CustomPaperSize it = CustomPaperSize.newRollPaperSize(
               (float)toInches(s.paperWidth, s.paperSizeUnit), margins, kUnit
            );
            return it;
         case CUT_SHEET:
         default:
            throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Invalid paper type parameter: " + s.paperType, 8);
         case MARK_ROLL:
            CustomPaperSize markRollSize = CustomPaperSize.newMarkRollPaperSize(
               (float)toInches(s.paperWidth, s.paperSizeUnit),
               (float)toInches(s.paperLength, s.paperSizeUnit),
               margins,
               (float)toInches(s.markVerticalOffset, s.paperSizeUnit),
               (float)toInches(s.markLength, s.paperSizeUnit),
               kUnit
            );
            return markRollSize;
      }
   }

   // Pixel values are converted to inches; other units pass through unchanged
   public static final float toInches(Double value, MeasureUnit unit) {
      // The conditional has type double, so for units other than PX a null value is unboxed and
      // throws NullPointerException; a PX length is converted and then narrowed to float.
      return (float)(unit == MeasureUnit.PX ? MeasureUnit.PX.convert(value, MeasureUnit.INCH) : value);
   }

   /**
    * Accepts the same nine density names as the PJ mapping, with null handing density back to the
    * printer through UsePrinterSetting.
    */
   public static final void applyDensity(RJPrintSettings settings, DtPrintSettings s) throws PrinterException {
      if (s.printDensity != null) {
         RJPrintSettings.Density density;
         switch (s.printDensity) {
            case "Neutral":
               density = RJPrintSettings.Density.Neutral;
               break;
            case "StrongLevel1":
               density = RJPrintSettings.Density.StrongLevel1;
               break;
            case "StrongLevel2":
               density = RJPrintSettings.Density.StrongLevel2;
               break;
            case "StrongLevel3":
               density = RJPrintSettings.Density.StrongLevel3;
               break;
            case "StrongLevel4":
               density = RJPrintSettings.Density.StrongLevel4;
               break;
            case "StrongLevel5":
               density = RJPrintSettings.Density.StrongLevel5;
               break;
            case "WeakLevel1":
               density = RJPrintSettings.Density.WeakLevel1;
               break;
            case "WeakLevel2":
               density = RJPrintSettings.Density.WeakLevel2;
               break;
            case "WeakLevel3":
               density = RJPrintSettings.Density.WeakLevel3;
               break;
            default:
               throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Invalid density parameter: " + s.printDensity, 8);
         }

         settings.setDensity(density);
      } else {
         settings.setDensity(RJPrintSettings.Density.UsePrinterSetting);
      }
   }
}
