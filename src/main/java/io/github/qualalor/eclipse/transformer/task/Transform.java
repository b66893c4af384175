/*
 * Runs the Eclipse Transformer command-line tool in a separate JVM to rewrite the source directory
 * into the output directory. The classpath comes from BaseTask's detached configuration, so the
 * version input decides which tool runs. Gradle's input and output annotations let it skip the
 * task when the sources, rule files and version are unchanged.
 */
package io.github.qualalor.eclipse.transformer.task;

import java.util.Map;
import javax.inject.Inject;
import org.gradle.api.file.DirectoryProperty;
import org.gradle.api.file.RegularFileProperty;
import org.gradle.api.tasks.InputDirectory;
import org.gradle.api.tasks.InputFile;
import org.gradle.api.tasks.Optional;
import org.gradle.api.tasks.OutputDirectory;
import org.gradle.api.tasks.TaskAction;
import org.gradle.process.ExecOperations;

public abstract class Transform extends BaseTask {
  @InputDirectory
  public abstract DirectoryProperty getSourceDir();

  @OutputDirectory
  public abstract DirectoryProperty getDistDir();

  @Optional
  @InputFile
  public abstract RegularFileProperty getSelectionRules();

  @Optional
  @InputFile
  public abstract RegularFileProperty getRenamesRules();

  @Optional
  @InputFile
  public abstract RegularFileProperty getVersionsRules();

  @Optional
  @InputFile
  public abstract RegularFileProperty getBundlesRules();

  @Optional
  @InputFile
  public abstract RegularFileProperty getDirectRules();

  @Optional
  @InputFile
  public abstract RegularFileProperty getTextMasterRules();

  /**
   * Gradle injects this service, which launches the java process.
   */
  @Inject
  protected abstract ExecOperations getExecOperations();

  @TaskAction
  public void transform() {
    getExecOperations()
        .javaexec(
            spec -> {
              spec.classpath(transformer());
              spec.getMainClass().set("org.eclipse.transformer.cli.JakartaTransformerCLI");
              // The source and output paths come first as positional arguments, then the -o flag.
              spec.args(getSourceDir().get(), getDistDir().get(), "-o");
              // Map.of has no fixed iteration order, so rule options may reach the command line in
              // any order. A rule file is passed only when it is set, as in -tr followed by the
              // renames file path.
              Map.of(
                      "-ts", getSelectionRules(),
                      "-tr", getRenamesRules(),
                      "-tv", getVersionsRules(),
                      "-tb", getBundlesRules(),
                      "-td", getDirectRules(),
                      "-tf", getTextMasterRules())
                  .forEach(
                      (option, rules) -> {
                        if (rules.isPresent()) {
                          spec.args(option, rules.get());
                        }
                      });
            });
  }
}
