/*
 * Wraps each component that a Firebase registrar lists so that creating a named component is
 * bracketed by a trace. Components with no name are passed on unchanged. The wrapped factory still
 * calls the component's own factory, so only the timing is observed and the created object is the
 * same.
 */
package app.components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import registry.DependencyContainer;
import registry.RegisteredComponent;
import registry.RegistrarProcessor;

public class TracingComponentRegistrar implements RegistrarProcessor {

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {

        List list = new ArrayList();

        for (RegisteredComponent component: (List<RegisteredComponent>) componentRegistrar.getComponents()) {

            RegisteredComponent tcomponent = component;

            String name = component.getName();

            // A null name has nothing to label a trace with, so the component is kept as it is.
            if (name != null) {

                // The lambda captures the unwrapped component, so traceComponent calls its real
                // factory and not the wrapper itself.
                tcomponent = component.withFactory(dContainer ->
                        traceComponent(name, component, dContainer)
                );
            }

            list.add(tcomponent);
        }

        return list;
    }

    /**
     * The finally block ends the trace even when the factory throws, so every begin is paired with
     * an end.
     */
    private static Object traceComponent(String getName, RegisteredComponent component, DependencyContainer container) {

        try {
            Channel2.beginTrace(getName);

            return component.getFactory().create(container);
        } finally {
            Channel2.endTrace();
        }
    }
}
