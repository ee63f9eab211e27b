/*
 * Copies the six positional values of a PigeonArgs, first through sixth, into six Long fields in
 * the same order.
 */
package app.pigeon;

import app.settings.PigeonArgs;

public final class NumericSettings {
   public final Long firstValue;
   public final Long secondValue;
   public final Long thirdValue;
   public final Long fourthValue;
   public final Long fifthValue;
   public final Long sixthValue;

   public NumericSettings(PigeonArgs pigeonArgs) {
      // Each cast throws ClassCastException if that argument holds something other than a Long,
      // while a null argument stays null.
      this.firstValue = (Long) pigeonArgs.first;
      this.secondValue = (Long) pigeonArgs.second;
      this.thirdValue = (Long) pigeonArgs.third;
      this.fourthValue = (Long) pigeonArgs.fourth;
      this.fifthValue = (Long) pigeonArgs.fifth;
      this.sixthValue = (Long) pigeonArgs.sixth;
   }
}
