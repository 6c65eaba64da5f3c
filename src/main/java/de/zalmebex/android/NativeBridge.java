/*
 * Declares static native entry points that run in a JNI library, so a matching native library must
 * be loaded before the first call or the runtime throws UnsatisfiedLinkError. Apart from six
 * argumentless methods, each takes an int methodIndex first, usually an Object self next, then the
 * call's arguments, and returns a primitive, an Object, an array or nothing. Overloads share the
 * name i where their parameter types differ. Each suffixed declaration repeats the parameter types
 * of another member and differs only in return type, which Java does not allow for overloads, so
 * it carries a numbered name instead.
 */
package de.zalmebex.android;

public class NativeBridge {

	/**
	 * d, e, n, r, u and x take no arguments and return nothing; they are the only members without
	 * a methodIndex parameter.
	 */
	public static native void d();
	public static native void e();
	/**
	 * Which overload runs depends on the static argument types at the call site: i(idx, obj, 5)
	 * binds here and returns a char, while i(idx, obj, 5L) binds to the long-returning form below.
	 * To get another result type for the same arguments, call the suffixed name instead.
	 */
	public static native char i(int methodIndex, Object self, int paramC);
	/**
	 * i(idx, obj) resolves here with any object or null as self and returns a double; i_3, i_4,
	 * i_6, i_10, i_17, i_32 and i_43 take the same two parameters and return float, int, long,
	 * Object, void, boolean and Object[] respectively.
	 */
	public static native double i(int methodIndex, Object self);
	public static native float i_3(int methodIndex, Object self);
	public static native int i_4(int methodIndex, Object self);
	public static native int i_5(int methodIndex, Object self, int paramC);
	public static native int i(int methodIndex, Object self, Object paramA);
	public static native int i(int methodIndex, Object self, Object paramA, int paramC);
	/**
	 * The single-int signature also appears as i_9 (Object), i_16 (void), i_30 (boolean), i_40
	 * (int[]) and i_42 (Object[]), so the name alone selects the result type.
	 */
	public static native long i(int methodIndex);
	public static native long i_6(int methodIndex, Object self);
	public static native long i_7(int methodIndex, Object self, int paramC);
	public static native long i(int methodIndex, Object self, long paramE);
	public static native long i_8(int methodIndex, Object self, Object paramA);
	public static native long i(int methodIndex, Object self, Object paramA, long paramE);
	public static native Object i_9(int methodIndex);
	/**
	 * The forms without self take one byte, float, int, long or boolean value. A char or short
	 * argument widens to int and lands on i(int, int), and a long value needs its L suffix to
	 * reach i(int, long).
	 */
	public static native Object i(int methodIndex, byte paramB);
	public static native Object i(int methodIndex, float paramF);
	/**
	 * Unlike the other declarations that have it, self comes last here, after a float and an int.
	 */
	public static native Object i(int methodIndex, float paramF, int paramC, Object self);
	public static native Object i(int methodIndex, int paramC);
	public static native Object i(int methodIndex, int paramC, int paramD);
	public static native Object i(int methodIndex, long paramE);
	public static native Object i_10(int methodIndex, Object self);
	/**
	 * byte, char and double after self each have their own Object-returning overload. Because an
	 * exact match wins, i(idx, obj, 'a') selects the char form rather than widening to the int
	 * form that returns a char.
	 */
	public static native Object i(int methodIndex, Object self, byte paramB);
	public static native Object i(int methodIndex, Object self, char paramC);
	public static native Object i(int methodIndex, Object self, double paramD);
	public static native Object i_11(int methodIndex, Object self, int paramC);
	public static native Object i(int methodIndex, Object self, int paramC, int paramD);
	public static native Object i(int methodIndex, Object self, int paramC, Object paramA);
	public static native Object i(int methodIndex, Object self, int paramC, Object paramA, int paramD);
	public static native Object i_12(int methodIndex, Object self, long paramE);
	public static native Object i(int methodIndex, Object self, long paramE, long paramF);
	/**
	 * The long multi-argument forms fix arity and order, so a call compiles only when each
	 * argument fits its slot: here two longs, two ints, an Object and two booleans.
	 */
	public static native Object i(int methodIndex, Object self, long paramE, long paramF, int paramC, int paramD, Object paramA, boolean paramX, boolean boolParam8);
	public static native Object i(int methodIndex, Object self, long paramE, long paramF, int paramC, boolean paramX, Object paramA, Object paramB);
	public static native Object i(int methodIndex, Object self, long paramE, long paramF, long paramG, long paramH);
	/**
	 * With twelve arguments after methodIndex this is the widest signature; several slots share
	 * the Object type, so the compiler will not catch two Object arguments passed in swapped
	 * order.
	 */
	public static native Object i(int methodIndex, Object self, long paramE, long paramF, long paramG, Object paramA, int paramD, Object paramC, Object paramD2, Object paramE2, Object paramF2, boolean paramX, Object paramB);
	public static native Object i(int methodIndex, Object self, long paramE, long paramF, boolean paramX);
	public static native Object i(int methodIndex, Object self, long paramE, Object paramA);
	public static native Object i(int methodIndex, Object self, long paramE, Object paramA, Object paramB);
	public static native Object i(int methodIndex, Object self, long paramE, Object paramA, Object paramB, Object paramC, Object paramD, Object paramE2, Object paramF);
	public static native Object i_13(int methodIndex, Object self, Object paramA);
	public static native Object i(int methodIndex, Object self, Object paramA, byte paramB);
	public static native Object i_14(int methodIndex, Object self, Object paramA, int paramC);
	public static native Object i_15(int methodIndex, Object self, Object paramA, long paramE);
	public static native Object i(int methodIndex, Object self, Object paramA, long paramE, long paramF, int paramC, Object paramA2, boolean boolParam7);
	public static native Object i(int methodIndex, Object self, Object paramA, long paramE, Object paramB);
	public static native Object i(int methodIndex, Object self, Object paramA, Object paramB);
	public static native Object i(int methodIndex, Object self, Object paramA, Object paramB, int paramC);
	public static native Object i(int methodIndex, Object self, Object paramA, Object paramB, Object paramC);
	public static native Object i(int methodIndex, Object self, Object paramA, Object paramB, Object paramC, int paramD, Object paramA2, Object paramB2, int paramE);
	public static native Object i(int methodIndex, Object self, Object paramA, Object paramB, Object paramC, Object paramD);
	public static native Object i(int methodIndex, Object self, Object paramA, Object paramB, Object paramC, Object paramD, Object paramE);
	public static native Object i(int methodIndex, Object self, Object paramA, Object paramB, Object paramC, Object paramD, Object paramE, Object paramF);
	public static native Object i(int methodIndex, Object self, Object paramA, Object paramB, Object paramC, Object paramD, Object paramE, Object paramF, Object paramG);
	public static native Object i(int methodIndex, Object self, Object paramA, Object paramB, Object paramC, boolean paramX, Object paramD, Object paramE);
	public static native Object i(int methodIndex, Object self, Object paramA, boolean paramX);
	public static native Object i(int methodIndex, Object self, Object paramA, boolean paramX, Object paramB);
	public static native Object i(int methodIndex, Object self, boolean paramX);
	public static native Object i(int methodIndex, Object self, boolean paramX, Object paramA);
	public static native Object i(int methodIndex, boolean paramX);
	public static native Object i(int methodIndex, boolean paramX, Object paramA);
	/**
	 * Like d and e, these four take nothing and return nothing.
	 */
	public static native void n();
	public static native void r();
	public static native void u();
	public static native void x();
	/**
	 * The void forms return no value to the caller, so a call here yields nothing to inspect.
	 */
	public static native void i_16(int methodIndex);
	public static native void i_17(int methodIndex, Object self);
	public static native void i(int methodIndex, Object self, float paramF);
	public static native void i_18(int methodIndex, Object self, int paramC);
	/**
	 * Four ints follow self; a long argument will not compile here because long does not narrow to
	 * int implicitly.
	 */
	public static native void i(int methodIndex, Object self, int paramC, int paramD, int paramE, int paramF);
	public static native void i(int methodIndex, Object self, int paramC, int paramD, Object paramA);
	public static native void i_19(int methodIndex, Object self, int paramC, Object paramA);
	public static native void i_20(int methodIndex, Object self, long paramE);
	public static native void i_21(int methodIndex, Object self, long paramE, long paramF);
	public static native void i(int methodIndex, Object self, long paramE, long paramF, long paramG, long paramH, long paramI);
	public static native void i_22(int methodIndex, Object self, Object paramA);
	public static native void i_23(int methodIndex, Object self, Object paramA, int paramC);
	public static native void i(int methodIndex, Object self, Object paramA, int paramC, int paramD, int paramE);
	public static native void i_24(int methodIndex, Object self, Object paramA, long paramE);
	public static native void i_25(int methodIndex, Object self, Object paramA, Object paramB);
	public static native void i(int methodIndex, Object self, Object paramA, Object paramB, long paramC);
	public static native void i_26(int methodIndex, Object self, Object paramA, Object paramB, Object paramC);
	public static native void i(int methodIndex, Object self, Object paramA, Object paramB, Object paramC, boolean paramX);
	public static native void i(int methodIndex, Object self, Object paramA, Object paramB, boolean paramX);
	public static native void i_27(int methodIndex, Object self, Object paramA, boolean paramX);
	public static native void i_28(int methodIndex, Object self, boolean paramX);
	public static native void i_29(int methodIndex, boolean paramX);
	public static native void i(int methodIndex, boolean paramX, boolean boolParam7, boolean boolParam8);
	/**
	 * The boolean-returning forms start here; i_31 is the only one that takes ints without a self
	 * object.
	 */
	public static native boolean i_30(int methodIndex);
	public static native boolean i_31(int methodIndex, int paramC, int paramD);
	public static native boolean i_32(int methodIndex, Object self);
	public static native boolean i_33(int methodIndex, Object self, int paramC);
	public static native boolean i_34(int methodIndex, Object self, Object paramA);
	public static native boolean i(int methodIndex, Object self, Object paramA, int paramC, Object paramB);
	public static native boolean i_35(int methodIndex, Object self, Object paramA, long paramD);
	public static native boolean i_36(int methodIndex, Object self, Object paramA, Object paramB, Object paramC);
	public static native boolean i_37(int methodIndex, Object self, Object paramA, boolean paramX);
	public static native boolean i_38(int methodIndex, Object self, Object paramA, boolean paramX, Object paramB);
	public static native boolean i_39(int methodIndex, Object self, boolean paramX);
	public static native boolean i(int methodIndex, Object self, boolean paramX, boolean boolParam7);
	/**
	 * The array-returning forms all use suffixed names because each repeats the parameters of an i
	 * overload that has a scalar or Object result.
	 */
	public static native int[] i_40(int methodIndex);
	public static native long[] i_41(int methodIndex, Object self, int paramC, int paramD);
	public static native Object[] i_42(int methodIndex);
	public static native Object[] i_43(int methodIndex, Object self);
	/**
	 * A char after self mirrors i(int, Object, char) above but returns Object[].
	 */
	public static native Object[] i_44(int methodIndex, Object self, char paramD);
	public static native Object[] i_45(int methodIndex, Object self, int paramC);
	public static native Object[] i_46(int methodIndex, Object self, Object paramA);
}
