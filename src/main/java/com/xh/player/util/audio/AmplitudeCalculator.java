/*
 * Turns a volume reading into a bar height for a waveform display, smoothing it with the root mean
 * square of the last few level values.
 */
package com.xh.player.util.audio;

import java.util.Random;

public class AmplitudeCalculator {
    private static final int BASE = 450;
    public static final float MAX_WAVE_VALUE = 90;
    private static final int MIN_DB = 14;

    private double[] dbHistory = new double[4]; // 取最近几次的值，计算均方根，显示波动值

    private Random random = new Random();


    /**
     * 根据音量和序号计算显示用的波动值
     */
    public int calculateAmplitude(double volume,int index) {
        // 分贝计算音量公式
        double xl = volume / BASE;
        int size = dbHistory.length;
        double db = xl > 1 ? 20 * Math.log(xl) : 0;

        // The index picks a slot in the ring of four values, so index 5 overwrites slot 1.
        dbHistory[index % size] = db;

        int a = 0;
        int count = Math.min(dbHistory.length, index);
        for (int i = 0; i < count; i++) {
            a += dbHistory[i] * dbHistory[i];
        }


        // At index 0 the count is zero, so the fresh value is used directly instead of dividing by
        // zero.
        float result = (float) (index == 0 ? db : Math.sqrt(a / count));


        // Example: volume 900 gives 20·ln(2) ≈ 13.9 at index 0, which is not above 14, so one of
        // 14, 17, 20 or 23 is returned.
        if (result <= MIN_DB) { // 音量过小时会固定显示某一个值，所以此处随机一下,避免出现一条直线
            result = MIN_DB + random.nextInt(4) * 3;
        }


        return (int) (result);

    }

    public int calculateAmplitude(short ratio) {
        double r = (ratio / BASE);
        return (int) (r > 1 ? (20 * Math.log(r)) : 0);
    }


}
