/*
 * Holds the build-script settings for running the Eclipse Transformer: the tool version, the
 * directory to transform, the output directory, and six optional rule files, with names that
 * mirror the properties of the Transform task.
 */
package io.github.qualalor.eclipse.transformer;

import org.gradle.api.Project;
import org.gradle.api.file.DirectoryProperty;
import org.gradle.api.file.RegularFileProperty;
import org.gradle.api.provider.Property;

public abstract class TransformerExtension {
  /**
   * The project argument is accepted but not kept.
   */
  public TransformerExtension(Project project) {}

  public abstract Property<String> getVersion();

  public abstract DirectoryProperty getSourceDir();

  public abstract DirectoryProperty getDistDir();

  public abstract RegularFileProperty getSelectionRules();

  public abstract RegularFileProperty getRenamesRules();

  public abstract RegularFileProperty getVersionsRules();

  public abstract RegularFileProperty getBundlesRules();

  public abstract RegularFileProperty getDirectRules();

  public abstract RegularFileProperty getTextMasterRules();
}
