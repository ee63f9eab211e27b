/*
 * Singleton Task that, on class load, binds StepType to a single TaskStep numbered 1 with
 * TransferFunction.DEFAULT; fail throws the PigeonError made from its first argument.
 */
package app.handlers.stub;

import registry.HandlerRegistry;

import tasks.Task;

import errors.PigeonError;

public final class DefaultHandlerThree implements Task {
    public static final DefaultHandlerThree INSTANCE;

    static {
        DefaultHandlerThree defaultHandlerThree = new DefaultHandlerThree();
        INSTANCE = defaultHandlerThree;
        HandlerRegistry.register(
                HandlerRegistry.bind(
                        StepType.class,
                        new TaskStep(1, TransferFunction.DEFAULT)
                )
        );
    }

    @Override
    public final void fail(Object one, Object two) {
        throw PigeonError.fromObject(one);
    }
}
