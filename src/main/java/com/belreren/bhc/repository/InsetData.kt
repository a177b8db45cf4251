package com.belreren.bhc.repository

/**
 * 인셋 데이터 클래스
 * */
data class InsetData(val top : Int?, val bottom : Int?)
