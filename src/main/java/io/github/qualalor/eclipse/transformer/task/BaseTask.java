/*
 * Gives each transformer task a version input and a way to build the CLI's classpath from that
 * version.
 */
package io.github.qualalor.eclipse.transformer.task;

import org.gradle.api.DefaultTask;
import org.gradle.api.artifacts.Configuration;
import org.gradle.api.provider.Property;
import org.gradle.api.tasks.Input;

public abstract class BaseTask extends DefaultTask {
  @Input
  public abstract Property<String> getVersion();

  /**
   * Builds a new detached configuration on each call, holding one dependency whose coordinate is
   * the fixed prefix followed by the version string; get() fails if no version is set.
   */
  protected Configuration transformer() {
    return getProject()
        .getConfigurations()
        .detachedConfiguration(
            getProject().getDependencies().create(TRANSFORMER + getVersion().get()));
  }

  private static final String TRANSFORMER = "org.eclipse.transformer:org.eclipse.transformer.cli:";
}
