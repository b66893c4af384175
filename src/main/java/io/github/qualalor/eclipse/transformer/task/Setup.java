/*
 * Resolves the transformer CLI dependency so its jars are fetched.
 */
package io.github.qualalor.eclipse.transformer.task;

import org.gradle.api.tasks.TaskAction;

public abstract class Setup extends BaseTask {
  @TaskAction
  public void setup() {
    transformer().resolve();
  }
}
