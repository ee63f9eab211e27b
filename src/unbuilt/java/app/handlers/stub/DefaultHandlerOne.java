/*
 * Singleton Task that registers StepType against TaskSteps 1, 2 and 3 with
 * TransferFunction.DEFAULT once, during class initialization. Calling fail always ends in an
 * exception, built by PigeonError.fromObject from the first argument alone.
 */
package app.handlers.stub;

import registry.HandlerRegistry;

import tasks.Task;

import errors.PigeonError;

public final class DefaultHandlerOne implements Task {
    public static final DefaultHandlerOne INSTANCE;

    static {
        DefaultHandlerOne defaultHandlerOne = new DefaultHandlerOne();
        INSTANCE = defaultHandlerOne;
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
        HandlerRegistry.register(
                HandlerRegistry.bind(
                        StepType.class,
                        new TaskStep(3, TransferFunction.DEFAULT)
                )
        );
    }

    @Override
    public final void fail(Object one, Object two) {
        // The result of fromObject is thrown directly, so it must be a throwable.
        throw PigeonError.fromObject(one);
    }
}
