// Stand-in for ButterKnife's entry point: runs the generated <Target>_ViewBinding(target, view).
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {
    private ButterKnife() {
    }

    public static Unbinder a(Activity target) {
        return b(target, target.getWindow().getDecorView());
    }

    /** Walks up from the target's class to the first one with a <Name>_ViewBinding class. */
    public static Unbinder b(Object target, View source) {
        // Unlike ButterKnife, nothing is cached, so each bind repeats the class lookup, up to
        // Object.
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            Class<?> binding;
            try {
                binding = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                return (Unbinder) binding.getConstructor(cls, View.class).newInstance(target, source);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new RuntimeException("Unable to create binding instance.", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to invoke " + binding.getName(), e);
            }
        }
        return () -> {
        };
    }
}
