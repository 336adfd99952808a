package audio.resample;

import java.nio.Buffer;
import java.nio.ShortBuffer;

/**
 * 降采样音频重采样器，实现了将输入采样率降低至输出采样率的操作。
 * 目标是通过均匀丢弃采样点来减少数据量，保持信号的整体特征。
 */
public class DownsampleAudioResampler implements AudioResampler {

    /**
     * 计算两个整数之间的比例。
     *
     * @param num 比例的分子
     * @param dem 比例的分母
     * @return 返回比例的浮点数值
     */
    private static float ratio(int num, int dem) {
        return num / (float) dem;
    }

    /**
     * 对输入的音频缓冲区进行降采样，并写入到输出缓冲区中。
     * 采样过程使用误差扩散算法来决定哪些输入采样点被保留，哪些被丢弃。
     *
     * @param inputBuffer 输入的音频数据缓冲区，使用 ShortBuffer 存储。
     * @param inputRate   输入音频的采样率。
     * @param outputBuffer 输出的音频数据缓冲区，使用 ShortBuffer 存储。
     * @param outputRate  输出音频的目标采样率。
     * @param channelCount 音频的通道数，支持 1（单声道）或 2（立体声）。
     *
     * @throws IllegalArgumentException 当输入的采样率小于输出的采样率时抛出异常，
     *  或者通道数不合法时抛出异常。
     */
    @Override
    public void resample(ShortBuffer inputBuffer, int inputRate, ShortBuffer outputBuffer, int outputRate, int channelCount) {
        if (inputRate < outputRate) {
            throw new IllegalArgumentException("Illegal use of DownsampleAudioResampler");
        }
        if (channelCount != 1 && channelCount != 2) {
            throw new IllegalArgumentException("Illegal use of DownsampleAudioResampler. Channels:" + channelCount);
        }
        // Counts frames, one short per channel.
        int inputSamples = inputBuffer.remaining() / channelCount;
        // The output frame count is rounded up. Example: 1000 frames at 48000 to 44100 gives
        // 918.75, so 919 frames are kept and 81 dropped.
        int outputSamples = (int) Math.ceil(inputSamples * ((double) outputRate / (double) (inputRate)));
        int samplesToDrop = inputSamples - outputSamples;

        // Both shares start at 1.0. With nothing to drop the loop never runs and nothing is
        // written.
        float outputSamplesRemain = ratio(outputSamples, outputSamples);
        float samplesToDropRemain = ratio(samplesToDrop, samplesToDrop);

        int outputSamplesLeft = outputSamples;
        int samplesToDropLeft = samplesToDrop;

        // distribute output smaples evenly distributed in input buffer.
        // decide between outputting a input sample or not (dropping it) using the error diffusion algo
        // Transfer a sample to the output buffer if the accumulated "error" is larger.
        // Don't transfer a sample to the output buffer if we have enough collected input to drop.

        while (outputSamplesLeft > 0 && samplesToDropLeft > 0) {
            // Ties favour keeping. Whichever count has more of its share left takes the next
            // frame, which spreads the drops evenly.
            if (outputSamplesRemain >= samplesToDropRemain) {
                outputBuffer.put(inputBuffer.get());
                if (channelCount == 2) {
                    outputBuffer.put(inputBuffer.get());
                }
                outputSamplesLeft--;
                outputSamplesRemain = ratio(outputSamplesLeft, outputSamples);
            } else {
                ((Buffer) inputBuffer).position(inputBuffer.position() + channelCount);
                samplesToDropLeft--;
                samplesToDropRemain = ratio(samplesToDropLeft, samplesToDrop);
            }
        }

    }
}
