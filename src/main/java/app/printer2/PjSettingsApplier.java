/*
 * Translates the app's print settings into the PJ SDK's print-settings object, with one method per
 * setting. Each method reads one field of the DtPrintSettings, switches over its accepted values
 * to pick the SDK constant, and calls the matching setter only after that choice succeeds. The
 * methods share no state and need no call order, so a caller can apply any subset of them. Null
 * handling differs by field. Density, speed and roll case fall back to the printer's own setting,
 * alignment and rotation leave the target untouched, and paper size, paper type and feed mode are
 * switched on directly, so a null there throws NullPointerException.
 */
package app.printer2;

import app.print.job.MeasureUnit;
import app.print.job.DtPrintSettings;

import com.obvovan.sdk.lmprinter.setting.PJPaperSize;
import com.obvovan.sdk.lmprinter.setting.PJPrintSettings;
import com.obvovan.sdk.lmprinter.setting.PrintImageSettings;

import printer.errors.PrinterException;
import printer.errors.PrinterStatus;

/**
 * Static mappers from DtPrintSettings fields onto PJPrintSettings. Every unrecognised value throws
 * PrinterException with InvalidPrintSettings and code 8 before anything is set, so a failed call
 * leaves the settings unchanged.
 */
public abstract class PjSettingsApplier {

   /**
    * Only the four standard sizes and CUSTOM are accepted; any other paper-size value, such as
    * UNDEFINED, reaches the default branch and throws.
    */
   public static final void applyPaperSize(PJPrintSettings settings, DtPrintSettings s) throws PrinterException {
      PJPaperSize paperSize;
      switch (s.paperSize) {
         case A4:
            paperSize = PJPaperSize.newPaperSize(PJPaperSize.PaperSize.A4);
            break;
         case A5:
            paperSize = PJPaperSize.newPaperSize(PJPaperSize.PaperSize.A5);
            break;
         case LETTER:
            paperSize = PJPaperSize.newPaperSize(PJPaperSize.PaperSize.Letter);
            break;
         case LEGAL:
            paperSize = PJPaperSize.newPaperSize(PJPaperSize.PaperSize.Legal);
            break;
         // Each dimension is converted from the template's unit to dots, rounded to the nearest
         // whole dot and narrowed to int; for example 1000.5 dots becomes 1001 and 1000.4 becomes
         // 1000.
         case CUSTOM:
            // A custom sheet keeps the template's width and length, given to the SDK in dots.
            paperSize = PJPaperSize.newCustomPaper((int) Math.round(s.paperSizeUnit.convert(s.paperWidth, MeasureUnit.DOT)),
               (int) Math.round(s.paperSizeUnit.convert(s.paperLength, MeasureUnit.DOT)));
            break;
         default:
            throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Invalid paper size parameter: " + s.paperSize, 8);
      }

      settings.setPaperSize(paperSize);
   }

   /**
    * Continuous paper becomes Roll and mark roll becomes PerforatedRoll; the SDK name differs from
    * the app's, so both sides must be kept in step when a type is added.
    */
   public static final void applyPaperType(PJPrintSettings settings, DtPrintSettings s) throws PrinterException {
      PJPrintSettings.PaperType paperType;
      switch (s.paperType) {
         case CONTINUOUS:
            paperType = PJPrintSettings.PaperType.Roll;
            break;
         case CUT_SHEET:
            paperType = PJPrintSettings.PaperType.CutSheet;
            break;
         case MARK_ROLL:
            paperType = PJPrintSettings.PaperType.PerforatedRoll;
            break;
         default:
            throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Invalid paper type parameter: " + s.paperType, 8);
      }

      settings.setPaperType(paperType);
   }

   /**
    * A null roll case selects KeepPrinterSetting without any lookup; a non-null value must match
    * one of the listed names exactly, case included, because a String switch compares with equals.
    */
   public static final void applyRollCase(PJPrintSettings settings, DtPrintSettings s) throws PrinterException {
      if (s.rollCase != null) {
         PJPrintSettings.RollCase rollCase;
         switch (s.rollCase) {
            case "":
               rollCase = PJPrintSettings.RollCase.KeepPrinterSetting;
               break;
            case "None":
               rollCase = PJPrintSettings.RollCase.None;
               break;
            case "PARC001":
               rollCase = PJPrintSettings.RollCase.PARC001;
               break;
            case "PARC001_NoAntiCurl":
               rollCase = PJPrintSettings.RollCase.PARC001_NoAntiCurl;
               break;
            case "PARC001_ShortFeed":
               rollCase = PJPrintSettings.RollCase.PARC001_ShortFeed;
               break;
            case "KeepPrinterSetting":
               rollCase = PJPrintSettings.RollCase.KeepPrinterSetting;
               break;
            default:
               throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Invalid roll case setting: " + s.rollCase, 8);
         }

         settings.setRollCase(rollCase);
      } else {
         settings.setRollCase(PJPrintSettings.RollCase.KeepPrinterSetting);
      }
   }

   /**
    * A null speed actively resets the target to UsePrinterSetting rather than leaving an earlier
    * value, so a second call with null clears a speed set before. Matching is case-sensitive, so
    * "highspeed" throws.
    */
   public static final void applyPrintSpeed(PJPrintSettings settings, DtPrintSettings s) throws PrinterException {
      if (s.printSpeed != null) {
         PJPrintSettings.PrintSpeed printSpeed;
         switch (s.printSpeed) {
            case "Fast_DraftQuality":
               printSpeed = PJPrintSettings.PrintSpeed.Fast_DraftQuality;
               break;
            case "Fast_LineConversion":
               printSpeed = PJPrintSettings.PrintSpeed.Fast_LineConversion;
               break;
            case "HighSpeed":
               printSpeed = PJPrintSettings.PrintSpeed.HighSpeed;
               break;
            case "MediumHighSpeed":
               printSpeed = PJPrintSettings.PrintSpeed.MediumHighSpeed;
               break;
            case "LowSpeed":
               printSpeed = PJPrintSettings.PrintSpeed.LowSpeed;
               break;
            case "MediumLowSpeed":
               printSpeed = PJPrintSettings.PrintSpeed.MediumLowSpeed;
               break;
            default:
               throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Invalid print speed parameter: " + s.printSpeed, 8);
         }

         settings.setPrintSpeed(printSpeed);
      } else {
         settings.setPrintSpeed(PJPrintSettings.PrintSpeed.UsePrinterSetting);
      }
   }

   /**
    * Nine named levels are accepted, one neutral, five strong and three weak; null hands density
    * back to the printer through UsePrinterSetting.
    */
   public static final void applyDensity(PJPrintSettings settings, DtPrintSettings s) throws PrinterException {
      if (s.printDensity != null) {
         PJPrintSettings.Density density;
         switch (s.printDensity) {
            case "Neutral":
               density = PJPrintSettings.Density.Neutral;
               break;
            case "StrongLevel1":
               density = PJPrintSettings.Density.StrongLevel1;
               break;
            case "StrongLevel2":
               density = PJPrintSettings.Density.StrongLevel2;
               break;
            case "StrongLevel3":
               density = PJPrintSettings.Density.StrongLevel3;
               break;
            case "StrongLevel4":
               density = PJPrintSettings.Density.StrongLevel4;
               break;
            case "StrongLevel5":
               density = PJPrintSettings.Density.StrongLevel5;
               break;
            case "WeakLevel1":
               density = PJPrintSettings.Density.WeakLevel1;
               break;
            case "WeakLevel2":
               density = PJPrintSettings.Density.WeakLevel2;
               break;
            case "WeakLevel3":
               density = PJPrintSettings.Density.WeakLevel3;
               break;
            default:
               throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Invalid density parameter: " + s.printDensity, 8);
         }

         settings.setDensity(density);
      } else {
         settings.setDensity(PJPrintSettings.Density.UsePrinterSetting);
      }
   }

   /**
    * Unlike density, a null vertical offset skips the setter entirely, so whatever alignment the
    * settings already carry stays in place.
    */
   public static final void applyVAlignment(PJPrintSettings settings, DtPrintSettings s) throws PrinterException {
      if (s.imageOffsetY != null) {
         PrintImageSettings.VerticalAlignment alignment;
         switch (s.imageOffsetY) {
            case "Top":
               alignment = PrintImageSettings.VerticalAlignment.Top;
               break;
            case "Bottom":
               alignment = PrintImageSettings.VerticalAlignment.Bottom;
               break;
            case "Center":
               alignment = PrintImageSettings.VerticalAlignment.Center;
               break;
            default:
               throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Invalid image offset Y parameter: " + s.imageOffsetY, 8);
         }

         settings.setVAlignment(alignment);
      }
   }

   /**
    * Same pattern as the vertical case: null keeps the current horizontal alignment, and only
    * Left, Right and Center are accepted.
    */
   public static final void applyHAlignment(PJPrintSettings settings, DtPrintSettings s) throws PrinterException {
      if (s.imageOffsetX != null) {
         PrintImageSettings.HorizontalAlignment alignment;
         switch (s.imageOffsetX) {
            case "Left":
               alignment = PrintImageSettings.HorizontalAlignment.Left;
               break;
            case "Right":
               alignment = PrintImageSettings.HorizontalAlignment.Right;
               break;
            case "Center":
               alignment = PrintImageSettings.HorizontalAlignment.Center;
               break;
            default:
               throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Invalid image offset X parameter: " + s.imageOffsetX, 8);
         }

         settings.setHAlignment(alignment);
      }
   }

   /**
    * There is no null branch here, so the feed mode is required: a null value throws
    * NullPointerException from the String switch instead of PrinterException.
    */
   public static final void applyFeedMode(PJPrintSettings settings, DtPrintSettings s) throws PrinterException {
      PJPrintSettings.FeedMode feedMode;
      switch (s.feedMode) {
         case "EndOfPage":
            feedMode = PJPrintSettings.FeedMode.EndOfPage;
            break;
         case "EndOfPageRetract":
            feedMode = PJPrintSettings.FeedMode.EndOfPageRetract;
            break;
         case "FixedPage":
            feedMode = PJPrintSettings.FeedMode.FixedPage;
            break;
         case "NoFeed":
            feedMode = PJPrintSettings.FeedMode.NoFeed;
            break;
         default:
            throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Invalid feed mode parameter: " + s.feedMode, 8);
      }

      settings.setFeedMode(feedMode);
   }

   /**
    * Here the setter is called inside each case; the default branch throws before any setter runs,
    * so an unknown rotation still leaves the settings as they were, and a null rotation is
    * ignored.
    */
   public static final void applyImageRotation(PJPrintSettings settings, DtPrintSettings s) throws PrinterException {
      if (s.rotateImage != null) {
         switch (s.rotateImage) {
            case NOROTATION:
               settings.setImageRotation(PrintImageSettings.Rotation.Rotate0);
               break;
            case NINETY:
               settings.setImageRotation(PrintImageSettings.Rotation.Rotate90);
               break;
            case ONEEIGHTY:
               settings.setImageRotation(PrintImageSettings.Rotation.Rotate180);
               break;
            case TWOSEVENTY:
               settings.setImageRotation(PrintImageSettings.Rotation.Rotate270);
               break;
            default:
               throw new PrinterException(PrinterStatus.InvalidPrintSettings, "Invalid image rotation parameter: " + s.rotateImage, 8);
         }
      }
   }
}
