/*
 * Reflection helpers that look up classes, create instances and invoke methods by name, turning
 * most failures into a null result. The two invoke helpers share runMethod, which resolves a
 * public method by exact parameter types and invokes it, with a null target for static methods.
 */
package com.velsavex.statistics;

import com.velsavex.statistics.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
	private static final String TAG = "YzStatisticsReflection";

	/**
	 * Any Throwable, including linkage errors during class loading, is swallowed and becomes null.
	 */
	public static Class forName(final String className)
	{
		try{
			return Class.forName(className);
		}
		catch (Throwable ignore)
		{
			return null;
		}
	}

	/**
	 * Needs an accessible no-argument constructor. The listed reflection failures are printed and
	 * return null.
	 */
	public static Object newInstance(final String className)
	{
		try{
			return Class.forName(className).newInstance();
		}
		catch (IllegalAccessException | InstantiationException | ClassNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A null return means either that the method returned null or that the call failed; failures
	 * are only logged.
	 */
	public static Object runStaticMethod(final String className, final String methodName, Class[] parameters, Object... args) throws Exception
	{
		try{
			Class currentClass = Class.forName(className);
			if(currentClass == null)
				return null;
			// Passing null as the target is what makes invoke treat the method as static.
			return runMethod(currentClass, methodName, null, parameters, args);
		}
		catch(InvocationTargetException | ClassNotFoundException | NoSuchMethodException | IllegalAccessException e){
			LogUtils.e(TAG,"Error running static method " + methodName + " on " + className + " : " + e.getMessage());
		}
		catch(Exception ignore){
			LogUtils.e(TAG,"Error running static method " + methodName + " on " + className + " : " + ignore.getLocalizedMessage());
		}


		return null;
	}

	/**
	 * A null instance or method name returns null at once. Reflection failures, including
	 * exceptions thrown by the target method, are dropped silently, and only other exceptions are
	 * logged.
	 */
	public static  Object runInstanceMethod(final Object callInstance,final String method, Class[] parameters, Object... args) throws Exception
	{
		if(callInstance == null || method == null)
			return null;
		try{
			Class currentClass = callInstance.getClass();
			if(currentClass == null)
				return null;

			return runMethod(currentClass, method, callInstance, parameters, args);
		}
		catch(InvocationTargetException ignore){}
		catch(ClassNotFoundException ignore){}
		catch(NoSuchMethodException ignore){}
		catch(IllegalAccessException ignore){}
		catch(Exception ignore)
		{
			LogUtils.e(TAG,"Error running instance method " + method + " on " + callInstance.toString() + " : " + ignore.getLocalizedMessage());
		}

		return null;
	}

	private static Object runMethod(Class currentClass, String method, Object callInstance, Class[] parameters, Object... args) throws Exception
	{
		if(currentClass == null || method == null)
			return null;

		// getMethod finds only public methods, including inherited ones. The parameter types must
		// match exactly, so an int parameter needs int.class, not Integer.class.
		Method runMethod = currentClass.getMethod(method, parameters);
		if(runMethod == null)
			return null;

		// Primitive results come back boxed, and an exception thrown by the invoked method arrives
		// wrapped in InvocationTargetException.
		return runMethod.invoke(callInstance, args);
	}

}
