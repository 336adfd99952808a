package audio.resample;

import java.nio.ShortBuffer;

/**
 * 音频重采样接口，用于根据输入和输出采样率对音频数据进行重采样。
 * <p>
 * 该接口提供了一种通用的方法来处理音频重采样任务，包括对音频数据进行上采样、下采样或直接传递。
 * 不同的实现可以根据输入和输出采样率的不同，选择合适的重采样策略。
 */
public interface AudioResampler {
    /**
     * 预定义的下采样器实例，用于处理输入采样率高于输出采样率的情况。
     */
    AudioResampler downsampler = new DownsampleAudioResampler();
    /**
     * 预定义的上采样器实例，用于处理输入采样率低于输出采样率的情况。
     */
    AudioResampler upsampler = new UpsampleAudioResampler();
    /**
     * 预定义的直接传递实例，用于处理输入采样率和输出采样率相等的情况。
     */
    AudioResampler passThrough = new PassThroughAudioResampler();

    /**
     * 对输入音频数据进行重采样。
     *
     * @param inputBuffer 输入音频数据的缓冲区，包含待重采样的音频数据。
     * @param inputRate 输入音频数据的采样率（每秒采样次数）。
     * @param outputBuffer 输出缓冲区，用于存放重采样后的音频数据。
     * @param outputRate 目标输出音频数据的采样率（每秒采样次数）。
     * @param channelCount 音频通道数（1 表示单声道，2 表示立体声）。
     */
    void resample(ShortBuffer inputBuffer, int inputRate, ShortBuffer outputBuffer, int outputRate, int channelCount);

}
