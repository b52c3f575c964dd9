/*
 * Builds bean-style accessor names from field or property names, and looks up fields and methods
 * by name. Failures are printed to standard output and turn into a null result instead of an
 * exception. invokeMethod uses getMethod only to check that some method of that name exists, then
 * tries overloads whose parameter count matches the arguments.
 */
package com.zenverex.gwlibrary.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
	/** 反射获取get方法
	 * @param field
	 */
	public static String getGetter(Field field) {
		String fi = field.getName();
		String fi1 = fi.substring(0, 1);
		String fi2 = fi.substring(1, fi.length());
		// Only primitive boolean gets the "is" prefix; a field named "visible" gives "isVisible",
		// while a Boolean field gives "getVisible". An empty name makes substring throw.
		if (field.getType().equals(boolean.class)) {
			return "is" + fi1.toUpperCase() + fi2;
		}
		return "get" + fi1.toUpperCase() + fi2;
	}

	public static String getGetter(String name) {
		String fi1 = name.substring(0, 1);
		String fi2 = name.substring(1, name.length());
		return "get" + fi1.toUpperCase() + fi2;
	}

	/** 反射获取set方法
	 * @param name
	 */
	public static String getSetter(String name) {
		String fi1 = name.substring(0, 1);
		String fi2 = name.substring(1, name.length());
		return "set" + fi1.toUpperCase() + fi2;
	}

	/** 反射获取当前对象的属性
	 * @param cls
	 * @param name
	 */
	public static <T> Field getDeclaredField(Class<T> cls, String name) {
		try {
			return cls.getDeclaredField(name);
		} catch (Exception e) {
			System.out.println("[ReflectUtil] getDeclaredField error :" + name);
		}
		return null;
	}

	/**
	 * 反射获取当前类指定方法 可能存在空指针
	 * 
	 * @param cls 当前类
	 * @param method 指定方法名
	 */
	public static Method getMethod(Class<?> cls, String method) {
		try {
			// Declared methods of any access in this class come first, then public ones including
			// inherited; the first name match wins whatever its parameters.
			for (Method mt : cls.getDeclaredMethods()) {
				if (mt.getName().equals(method)) {
					return mt;
				}
			}
			for (Method mt : cls.getMethods()) {
				if (mt.getName().equals(method)) {
					return mt;
				}
			}
		} catch (Exception e) {
			System.out.println("[ReflectUtil] getMethod error methodName:"
					+ method + e.toString());
		}
		return null;
	}
	
	public static Object invokeMethod(Object object, String method,
			Object... args) {
		try {
			Method mt = getMethod(object.getClass(), method);
			if (mt == null) {
				return null;
			}
			// A candidate that rejects the argument types with IllegalArgumentException is skipped
			// and the next same-count overload is tried.
			Method[][] groups = { object.getClass().getDeclaredMethods(),
					object.getClass().getMethods() };
			for (Method[] group : groups) {
				for (Method cand : group) {
					if (cand.getName().equals(method)
							&& cand.getParameterTypes().length == (args == null ? 0 : args.length)) {
						try {
							return cand.invoke(object, args);
						} catch (IllegalArgumentException ignored) {
						}
					}
				}
			}
			// Reached when no same-count candidate accepted the arguments; an exception from this
			// call or from inside the method ends in the catch below and null.
			return mt.invoke(object, args);
		} catch (Exception e) {
			System.out.println("[ReflectUtil] invokeMethod error :" + method
					+ " on "+object.toString() + e.toString());
		}
		return null;
	}
}
