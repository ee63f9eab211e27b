/*
 * Turns a connection failure kind into the PrinterError outputs: a fixed code, a short
 * description, a message and advice. getDetailedMessage prefers caller text and otherwise builds a
 * line from getErrorCode and getDescription, so the three switches must cover the same constants.
 */
package printer.errors;

public final class ConnectionException extends Throwable implements PrinterError {
   /**
    * Switched on by getErrorCode, getDescription and getRecommendation; a null value makes those
    * switches throw NullPointerException.
    */
   public final ConnectionErrorType errorType;
   public final String message;
   public final String suggestion;

   public ConnectionException(ConnectionErrorType errorType, String message, int flags) {
      super();
      // Tests the bit of value 4: flags 4, 5 or 12 drop the caller's text, while 0, 3 or 8 keep
      // it.
      if ((flags & 4) != 0) {
         message = null;
      }

      this.errorType = errorType;
      this.message = message;
      // getRecommendation uses the per-type text whenever this is null.
      this.suggestion = null;
   }

   @Override
   public int getErrorCode() {
      int code;
      // Codes run 201 to 206 but not in declaration order: Unknown, declared last, gets 203.
      switch (this.errorType) {
         case OpenStreamError:
            code = 201;
            break;
         case Timeout:
            code = 202;
            break;
         case Unknown:
            code = 203;
            break;
         case CommandFailure:
            code = 204;
            break;
         case NoPrinter:
            code = 205;
            break;
         case ChannelUnavailable:
            code = 206;
            break;
         default:
            throw new IllegalStateException();
      }

      return code;
   }

   @Override
   public String getDescription() {
      String description;
      switch (this.errorType) {
         case OpenStreamError:
            description = "Data stream failure";
            break;
         case Timeout:
            description = "TIMEOUT";
            break;
         case Unknown:
            description = "Unknown error";
            break;
         case CommandFailure:
            description = "Command unsuccessful";
            break;
         case NoPrinter:
            description = "Printer not found";
            break;
         case ChannelUnavailable:
            description = "Cannot establish channel";
            break;
         default:
            throw new IllegalStateException();
      }

      return description;
   }

   @Override
   public String getDetailedMessage() {
      String detailed = this.message;
      if (detailed == null) {
         // With no message, a Timeout error yields "Failed to communicate with printer. Error
         // Code: 202, Description: TIMEOUT"; an empty message is non-null and is returned as is.
         detailed = "Failed to communicate with printer. Error Code: " + this.getErrorCode() + ", Description: " + this.getDescription();
      }

      return detailed;
   }

   @Override
   public String getRecommendation() {
      String recommendation = this.suggestion;
      if (recommendation == null) {
         switch (this.errorType) {
            case OpenStreamError:
               recommendation = "Please reconnect your printer.";
               break;
            case Timeout:
            // Timeout and NoPrinter share one advice string, so only the code tells them apart.
            case NoPrinter:
               recommendation = "Ensure your printer is connected.";
               break;
            case Unknown:
            case CommandFailure:
               recommendation = "Check logs for more information.";
               break;
            case ChannelUnavailable:
               recommendation = "Reconnect printer.";
               break;
            default:
               throw new IllegalStateException();
         }
      }

      return recommendation;
   }
}
