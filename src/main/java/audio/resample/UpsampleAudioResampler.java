package audio.resample;

import java.nio.ShortBuffer;

/**
 * 上采样音频重采样器，实现了将输入采样率提升至输出采样率的操作。
 * 目标是通过在样本之间复制前一个样本的方法，使得输出数据点的采样率与目标采样率一致。
 */
public class UpsampleAudioResampler implements AudioResampler {

    /**
     * 从输出缓冲区读取前一帧中对应声道的采样值。
     *
     * @param outputBuffer 输出音频数据的缓冲区。
     * @param inputBuffer 输入音频数据的缓冲区（未使用）。
     * @param samplesBehind 当前采样点之前的样本数（未使用）。
     * @param channelCount 音频的通道数（1 表示单声道，2 表示立体声）。
     * @return 返回前一个采样点的值。
     */
    private static short previousSample(ShortBuffer outputBuffer, ShortBuffer inputBuffer, int samplesBehind, int channelCount) {
        // Absolute get, so the position does not move. For stereo the second call is made one
        // short later, so it reads the right channel of the previous frame.
        return outputBuffer.get(outputBuffer.position() - channelCount);
    }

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
     * 对音频数据进行重采样。
     * 如果输入采样率大于目标输出采样率，将抛出异常。
     *
     * @param inputBuffer 输入音频数据的缓冲区，包含待重采样的音频数据。
     * @param inputRate 输入音频数据的采样率（每秒采样次数）。
     * @param outputBuffer 输出缓冲区，用于存放重采样后的音频数据。
     * @param outputRate 目标输出音频数据的采样率（每秒采样次数）。
     * @param channelCount 音频通道数，支持 1（单声道）和 2（立体声）通道。
     *
     * @throws IllegalArgumentException 当输入采样率大于输出采样率时抛出异常，或通道数不合法时抛出异常。
     */
    @Override
    public void resample(ShortBuffer inputBuffer, int inputRate, ShortBuffer outputBuffer, int outputRate,
                         int channelCount) {
        if (inputRate > outputRate) {
            throw new IllegalArgumentException("Illegal use of UpsampleAudioResampler");
        }
        if (channelCount != 1 && channelCount != 2) {
            throw new IllegalArgumentException("Illegal use of UpsampleAudioResampler. Channels:" + channelCount);
        }
        int inputSamples = inputBuffer.remaining() / channelCount;
        // Example: 441 frames at 44100 to 48000 gives exactly 480, so 39 extra frames are needed.
        int outputSamples = (int) Math.ceil(inputSamples * ((double) outputRate / (double) (inputRate)));
        int extraSamplesNeeded = outputSamples - inputSamples;

        // Both shares start at 1.0. With no extra frames needed the loop never runs and nothing is
        // written.
        float inputSamplesRemain = ratio(inputSamples, inputSamples);
        float samplesToAddRemain = ratio(extraSamplesNeeded, extraSamplesNeeded);

        int extraSamplesLeft = extraSamplesNeeded;
        int inputSamplesLeft = inputSamples;

        // Transfer a sample from the input buffer if the accumulated "error" is larger.
        // Inserts a previous sample into the output buffer if we have enough collected input to insert.

        while (inputSamplesLeft > 0 && extraSamplesLeft > 0) {
            // Ties favour input, so a real frame is always written before the first repeat reads
            // back from outputBuffer.
            if (inputSamplesRemain >= samplesToAddRemain) {
                outputBuffer.put(inputBuffer.get());
                if (channelCount == 2) {
                    outputBuffer.put(inputBuffer.get());
                }
                inputSamplesLeft--;
                inputSamplesRemain = ratio(inputSamplesLeft, inputSamples);
            } else {
                // write out previous samples
                outputBuffer.put(previousSample(outputBuffer, inputBuffer, 1, channelCount));
                if (channelCount == 2) {
                    outputBuffer.put(previousSample(outputBuffer, inputBuffer, 2, channelCount));
                }
                extraSamplesLeft--;
                samplesToAddRemain = ratio(extraSamplesLeft, extraSamplesNeeded);
            }
        }

    }

}
