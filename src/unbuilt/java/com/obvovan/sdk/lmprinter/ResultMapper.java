/*
 * Groups several one-argument Kotlin functions in one class, with the kind given at construction
 * choosing the body. Kinds 0 and 1 treat the argument as a Map.Entry and return
 * V3PrinterService.formatEntry or formatEntryValue for it. Every other kind casts the argument to
 * w3.d_2, reads a static int field and returns null.
 */
package com.obvovan.sdk.lmprinter;

import kotlin.jvm.functions.Function1;

import java.util.Map;

import s3.b0_2;
import s3.i0_2;
import s3.k0;
import s3.o0_2;

public final class ResultMapper implements Function1 {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object) {
        // kind selects which of the grouped function bodies runs
        switch (this.kind) {
            case 0: {
                return V3PrinterService.formatEntry((Map.Entry)object);
            }
            case 1: {
                return V3PrinterService.formatEntryValue((Map.Entry)object);
            }
            case 2: {
                w3.d_2 value = (w3.d_2)object;
                return null;
            }
            case 3: {
                w3.d_2 value = (w3.d_2)object;
                int n = b0_2.h;
                return null;
            }
            case 4: {
                w3.d_2 value = (w3.d_2)object;
                int n = i0_2.d;
                return null;
            }
            case 5: {
                w3.d_2 value = (w3.d_2)object;
                int n = k0.c;
                return null;
            }
        }
        // Reached for kind 6 and above and for negative kinds; the argument must still be a
        // w3.d_2, or the cast throws.
        w3.d_2 value = (w3.d_2)object;
        int n = o0_2.N;
        return null;
    }
}
