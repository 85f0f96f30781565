package com.bluehomestudio.luckywheel;

/** Stand-in for the LuckyWheel library's listener (the library is not served here): told when the wheel stops on its target. */
public interface OnLuckyWheelReachTheTarget {
    void onReachTarget();
}
