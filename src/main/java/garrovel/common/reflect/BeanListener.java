package garrovel.common.reflect;

import java.lang.reflect.Field;

/**
 * Told when a field of a bean is changed through an editor.
 */
public interface BeanListener
{
	void beanFieldModified(Bean bean, Field field, Object newValue);
}
