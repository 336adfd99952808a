/*
 * Protobuf read interface listing the accessors and presence checks of a network request metric
 * message.
 */
package networkmetrics;

import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.f_2;
import com.google.firebase.perf.v1.i_2;
import com.google.protobuf.MessageLiteOrBuilder;

public interface NetworkRequestMetricOrBuilder extends MessageLiteOrBuilder {
   boolean hasTimestamp();

   f_2 getPerfSessions();

   NetworkRequestMetric getNetworkRequestMetric();

   boolean hasClientMetadata();

   i_2 getNetworkInfo();

   boolean hasCustomAttributes();
}
