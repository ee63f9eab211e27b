/*
 * Singleton Task that, on first class initialization, binds StepType to two TaskSteps numbered 1
 * and 2, both using TransferFunction.DEFAULT, and whose fail converts its first argument to a
 * PigeonError and throws it.
 */
package app.handlers.stub;

import registry.HandlerRegistry;

import tasks.Task;

import errors.PigeonError;

public final class DefaultHandlerFive implements Task {
    public static final DefaultHandlerFive INSTANCE;

    static {
        DefaultHandlerFive defaultHandlerFive = new DefaultHandlerFive();
        INSTANCE = defaultHandlerFive;
        // Registrations run once per class load, in step order 1 then 2.
        HandlerRegistry.register(
                HandlerRegistry.bind(
                        StepType.class,
                        new TaskStep(1, TransferFunction.DEFAULT)
                )
        );
        HandlerRegistry.register(
                HandlerRegistry.bind(
                        StepType.class,
                        new TaskStep(2, TransferFunction.DEFAULT)
                )
        );
    }

    @Override
    public final void fail(Object one, Object two) {
        throw PigeonError.fromObject(one);
    }
}
