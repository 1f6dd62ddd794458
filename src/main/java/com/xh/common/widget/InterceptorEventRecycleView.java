/*
 * A list view that lets descendant views take over a whole touch gesture. Interceptors are
 * collected without duplicates from every view group added as a child, including all of that
 * group's descendants. On ACTION_DOWN they are asked in insertion order, and the first one that
 * returns true owns the gesture: each later event goes only to it, and normal dispatch is skipped.
 * The list is cleared on detach.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class InterceptorEventRecycleView extends BaseRecycleView {

    /**
     * Insertion order decides which interceptor wins when several claim the same down event.
     */
    List<EventInterceptor> interceptorList = new ArrayList<>();
    /**
     * The owner of the current gesture; it is reset on every ACTION_DOWN.
     */
    EventInterceptor eventInterceptor = null;

    public interface EventInterceptor{
        boolean interceptEvent(MotionEvent ev);
    }

    public InterceptorEventRecycleView(Context context) {
        super(context);
    }

    public InterceptorEventRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptorEventRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addInterceptor(EventInterceptor interceptor){
        // contains uses equals, so registering the same interceptor again does nothing.
        if(!interceptorList.contains(interceptor)){
            interceptorList.add(interceptor);
        }
    }

    public void removeInterceptor(EventInterceptor interceptor){
        interceptorList.remove(interceptor);
    }

    public void findEventInterceptor(ViewGroup viewGroup){

        // The group itself is checked as well as its children, so the recursion below also
        // registers nested groups.
        if(viewGroup instanceof EventInterceptor){
            addInterceptor((EventInterceptor) viewGroup);
        }

        for(int i=0; i<viewGroup.getChildCount(); i++){
            View child = viewGroup.getChildAt(i);
            if(child instanceof EventInterceptor){
                addInterceptor((EventInterceptor) child);
            }

            if(child instanceof  ViewGroup){
                findEventInterceptor((ViewGroup) child);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        if(child instanceof ViewGroup){
            findEventInterceptor((ViewGroup) child);
        }

        super.onViewAdded(child);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        interceptorList.clear();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            eventInterceptor = null;
            for(int i=0;i<interceptorList.size();i++){
                EventInterceptor interceptor = interceptorList.get(i);
                if(interceptor != null && interceptor.interceptEvent(ev)){
                    eventInterceptor = interceptor;
                    break;
                }
            }
        }

        // The owner's return value becomes the dispatch result, and RecyclerView's own handling is
        // skipped, including for UP and CANCEL.
        if(eventInterceptor != null){
            return eventInterceptor.interceptEvent(ev);
        }else{
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Asks every interceptor in order without changing the gesture owner, and stops at the first
     * one that returns true.
     */
    public boolean hasInterceptor(MotionEvent ev){
        for(int i=0;i<interceptorList.size();i++) {
            EventInterceptor interceptor = interceptorList.get(i);
            if (interceptor != null && interceptor.interceptEvent(ev)) {
                return true;
            }
        }
        return false;
    }
}
