/*
 * Lists the three supported payment methods, each tied to a short cost code. toApolloGraphQlObject
 * pairs the method's GraphQL type with a caller-supplied cost string to build a
 * PaymentMethodInput. fromCostCode does the reverse lookup from a cost code to the enum and
 * returns null when no constant matches.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public enum  PaymentMethod {
    PAYPAL("pp"),
    CREDITCARD("cbc"),
    SOFORT("suw");

    public static final Companion Companion = new Companion();
    private final String costCode;

    private PaymentMethod(String costCode) {
        this.costCode = costCode;
    }

    public final String getCostCode() {
        return costCode;
    }

    public final PaymentMethodInput toApolloGraphQlObject(String paymentMethodCost) {
        Intrinsics.checkParameterIsNotNull(paymentMethodCost, "paymentMethodCost");
        PaymentMethodType methodType;
        // Each constant maps to the PaymentMethodType of the same name.
        switch(this) {
            case PAYPAL:
                methodType = PaymentMethodType.PAYPAL;
                break;
            case CREDITCARD:
                methodType = PaymentMethodType.CREDITCARD;
                break;
            case SOFORT:
                methodType = PaymentMethodType.SOFORT;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        PaymentMethodInput input = PaymentMethodInput.builder().setPaymentMethodType(methodType).setPaymentMethodCost(paymentMethodCost).build();
        Intrinsics.checkExpressionValueIsNotNull(input, "de.zalmebex.graphql.appbac\u2026ntMethodCost)\n\t\t\t.build()");
        return input;
    }

    /**
     * The companion's lookup as a static of the enum, the way Kotlin callers reach it.
     */
    public static PaymentMethod fromCostCode(String costCode) {
        return Companion.fromCostCode(costCode);
    }

    public static final class Companion {
        private Companion() {
        }

        public static PaymentMethod fromCostCode(String costCode) {
            PaymentMethod result = null;

            // A null costCode throws here; an unknown code gives null instead.
            Intrinsics.checkParameterIsNotNull(costCode, "costCode");

            PaymentMethod[] arrayOfPaymentMethod = PaymentMethod.values();
            int length = arrayOfPaymentMethod.length;

            // Scans the constants in declaration order and stops at the first match. The three
            // codes differ, so at most one constant can match.
            for(int n = 0; n < length; n++) {
                PaymentMethod element = arrayOfPaymentMethod[n];
                // `true != true` is evaluated first and is false, so the test reduces to areEqual
                // itself. For example, "suw" selects SOFORT and "xx" leaves result null.
                if (Intrinsics.areEqual(element.getCostCode(), costCode) ^ true != true) {
                    result = element;
                    break;
                }
            }

            return result;
        }
    }
}
