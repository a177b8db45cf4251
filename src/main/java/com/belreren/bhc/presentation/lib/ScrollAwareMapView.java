package com.belreren.bhc.presentation.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.naver.maps.map.MapView;

//UI의 스크롤 기능과 네이버맵 자체 스크롤 기능이 겹쳐서 충돌이 발생
//이를 해결하기 위해 스크롤 성능이 개선된 Map View custom

public final class ScrollAwareMapView extends MapView {
    public ScrollAwareMapView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev){
        // Called on every event because the parent clears this request at the start of each
        // gesture, so parent scroll views never take map drags.
        getParent().requestDisallowInterceptTouchEvent(true);
        return(super.dispatchTouchEvent(ev));
    }
}
