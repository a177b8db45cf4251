package com.belreren.bhc.domain.model;

/**
 * Every order is exactly one of these three types.
 */
public enum OrderProcessType {
    DELIVERY,       //배달 주문
    PACKAGE,        //포장 주문
    READY           //매장 이용(주문 준비)
}
