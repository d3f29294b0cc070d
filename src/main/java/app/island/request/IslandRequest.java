/*
 * Mutable request holding a start time, a duration, two DIParams sets and a listener. Every setter
 * returns this, so calls chain. As an IslandState it exposes params as the start parameters and
 * extraParams as the end parameters.
 */
package app.island.request;

import com.mivorio.zentenix.bean.DIParams;

import island.transition.listener.IslandListener;

import state.IslandState;

public class IslandRequest implements IslandState {

    public long startTime ;

    public long duration;

    public DIParams params ;

    /**
     * Returned by getEndParams. It stays null until setExtraParams is called.
     */
    public DIParams extraParams ;

    public IslandListener listener;

    public long getDuration() {
        return duration;
    }

    public DIParams getParams() {
        return params;
    }

    public long getStartTime() {
        return startTime;
    }

    public IslandListener getListener() {
        return listener;
    }

    public DIParams getExtraParams() {
        return extraParams;
    }

    public IslandRequest setDuration(long duration){
        this.duration = duration ;
        return this ;
    }

    public IslandRequest setParams(DIParams params){
        this.params = params ;
        return this ;
    }

    public IslandRequest setStartTime(long time){
        this.startTime = time ;
        return this ;
    }

    public IslandRequest setListener(IslandListener listener){
        this.listener = listener ;
        return this ;
    }

    public IslandRequest setExtraParams(DIParams params){
        this.extraParams = params;
        return this;
    }

    @Override
    public DIParams getStartParams() {
        return params;
    }

    @Override
    public DIParams getEndParams() {
        return extraParams;
    }
}
