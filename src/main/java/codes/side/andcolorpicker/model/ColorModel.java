/*
 * Declares a cloneable color model that reports a ColorKey and a float value, with a reflective
 * helper that performs the default Object.clone() copy for implementers.
 */
package codes.side.andcolorpicker.model;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public interface ColorModel extends Cloneable {
    
    @NotNull
    ColorKey getColorKey();
    
    @NotNull Object clone();
    
    float getValue();
    
    final class ColorModelCloner {
        // Default clone() body: delegates to Object.clone() and rethrows any failure unchecked
        @NotNull
        public static Object cloneModel(@NotNull ColorModel model) {
            try {
                // Object.clone() is protected, so it is looked up reflectively and made accessible
                // before being invoked on the model.
                Method objectClone = Object.class.getDeclaredMethod("clone");
                objectClone.setAccessible(true);
                return objectClone.invoke(model);
            } catch (InvocationTargetException failure) {
                // Unwraps the reflection wrapper so callers see the exception clone() itself
                // raised.
                throw rethrow(failure.getCause());
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private Object superClone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
    
}
