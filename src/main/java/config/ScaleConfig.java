/*
 * Provides a configuration type whose builder starts with scale 0.5, plus a shared DEFAULT
 * instance built once with that value.
 */
package config;

import baseconfig.BaseConfig;

public class ScaleConfig extends BaseConfig {
   public static final ScaleConfig DEFAULT;

   ScaleConfig(ScaleConfigBuilder builder) {
      super(builder);
   }

   static {
      // Built when the class initialises, so DEFAULT always carries the 0.5 scale set by the
      // builder constructor.
      DEFAULT = (new ScaleConfig.ScaleConfigBuilder()).build();
   }

   public static class ScaleConfigBuilder extends BaseConfig.BaseConfigBuilder {
      public ScaleConfigBuilder() {
         this.withScale(0.5F);
      }

      public ScaleConfig build() {
         return new ScaleConfig(this);
      }

      public ScaleConfig.ScaleConfigBuilder withScale(float scale) {
         // The cast holds only while setScale returns this same builder; it lets calls chain with
         // the subclass type.
         return (ScaleConfig.ScaleConfigBuilder)super.setScale(scale);
      }
   }
}
