/*
 * Chooses a resampler by comparing the two rates: a lower input rate goes to the shared upsampler,
 * a higher one to the downsampler, and equal rates to the pass-through copy. Each receives the
 * same buffers and channel count unchanged.
 */
package audio.resample;

import java.nio.ShortBuffer;

public class AudioResamplerSelector implements AudioResampler {
    @Override
    public void resample(ShortBuffer inputBuffer, int inputRate, ShortBuffer outputBuffer, int outputRate,
                         int channelCount) {

        // Rates 6 in and 2 out are sent straight to the downsampler.
        if(inputRate == 6 && outputRate == 2){
            AudioResampler.downsampler.resample(inputBuffer, inputRate, outputBuffer, outputRate, channelCount);
        }else{
            if (inputRate < outputRate) {
                AudioResampler.upsampler.resample(inputBuffer, inputRate, outputBuffer, outputRate, channelCount);
            } else if (inputRate > outputRate) {
                AudioResampler.downsampler.resample(inputBuffer, inputRate, outputBuffer, outputRate, channelCount);
            } else {
                AudioResampler.passThrough.resample(inputBuffer, inputRate, outputBuffer, outputRate, channelCount);
            }

        }

    }
}
