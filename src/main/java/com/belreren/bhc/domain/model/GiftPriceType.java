/*
 * Maps the two gift price amounts to enum constants. Gson reads and writes each constant as its
 * number in text through @SerializedName. Companion.getByValue turns an int back into a constant
 * by scanning the cached array.
 */
package com.belreren.bhc.domain.model;

import com.google.gson.annotations.SerializedName;

public enum GiftPriceType {
    @SerializedName("10000") Price10000(10000),

    @SerializedName("30000") Price30000(30000);

    public static final Companion Companion = new Companion();

    /**
     * Cached once so that each lookup skips the copy of the array that values() returns.
     */
    private static final GiftPriceType[] VALUES = values();

    private final int value;

    GiftPriceType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final class Companion {

        private Companion() {}

        // 값이 일치하는 타입이 없으면 null
        public final GiftPriceType getByValue(int value) {
            for (GiftPriceType type : VALUES) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
