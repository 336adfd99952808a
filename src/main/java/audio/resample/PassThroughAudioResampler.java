package audio.resample;

import java.nio.ShortBuffer;

/**
 * 直接传递音频数据的重采样器，适用于输入和输出采样率相同的情况。
 * 不对输入数据进行任何修改，直接将输入缓冲区的数据传递到输出缓冲区。
 */
public class PassThroughAudioResampler implements AudioResampler {

    /**
     * 对音频数据进行重采样。
     * 如果输入和输出的采样率相同，则直接将输入缓冲区的数据复制到输出缓冲区，不进行任何重采样操作。
     *
     * @param inputBuffer 输入音频数据的缓冲区，包含待处理的音频数据。
     * @param inputRate 输入音频的采样率（每秒采样次数）。
     * @param outputBuffer 输出缓冲区，用于存放处理后的音频数据。
     * @param outputRate 目标输出音频数据的采样率（每秒采样次数）。
     * @param channelCount 音频通道数（此处不影响操作，仅作为参数传递）。
     */
    @Override
    public void resample(ShortBuffer inputBuffer, int inputRate, ShortBuffer outputBuffer, int outputRate,
                         int channelCount) {
        // Only equal rates are accepted. channelCount goes unchecked because the data is copied
        // unchanged.
        if (inputRate != outputRate) {
            throw new IllegalArgumentException("Illegal use of PassThroughAudioResampler");
        }
        // Copies every remaining input short and advances both positions. It throws
        // BufferOverflowException if the output has less room.
        outputBuffer.put(inputBuffer);
    }

}
