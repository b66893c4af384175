/*
 * Gradle plugin that adds an eclipseTransformer extension, registers a setup task and a transform
 * task, and copies the extension's settings into each task of the matching types as it is
 * configured. When the Java plugin is applied, it also puts the output directory's jars on the
 * compile classpath once the build script has run.
 */
package io.github.qualalor.eclipse.transformer;

import io.github.qualalor.eclipse.transformer.task.BaseTask;
import io.github.qualalor.eclipse.transformer.task.Setup;
import io.github.qualalor.eclipse.transformer.task.Transform;

import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.plugins.JavaPlugin;

public class TransformerPlugin implements Plugin<Project> {
  @Override
  public void apply(Project project) {
    // The extra project argument is passed to the TransformerExtension constructor.
    TransformerExtension ext =
        project.getExtensions().create(EXTENSION_NAME, TransformerExtension.class, project);

    project.getTasks().register("setupTransformer", Setup.class);
    project.getTasks().register("runTransformer", Transform.class);

    project
        .getTasks()
        .withType(BaseTask.class)
        .configureEach(
            task -> {
              // configureEach reaches any BaseTask in the project, including tasks registered
              // elsewhere or later.
              task.getVersion().set(ext.getVersion());
            });

    project
        .getTasks()
        .withType(Transform.class)
        .configureEach(
            task -> {
              task.getSourceDir().set(ext.getSourceDir());
              task.getDistDir().set(ext.getDistDir());
              task.getSelectionRules().set(ext.getSelectionRules());
              task.getRenamesRules().set(ext.getRenamesRules());
              task.getVersionsRules().set(ext.getVersionsRules());
              task.getBundlesRules().set(ext.getBundlesRules());
              task.getDirectRules().set(ext.getDirectRules());
              task.getTextMasterRules().set(ext.getTextMasterRules());
            });

    // With the Java plugin, put the transformed jars on the compile classpath
    // and make compilation wait for the transformation.
    project
        .getPlugins()
        .withType(
            JavaPlugin.class,
            plugin -> {
              // Deferred so that get() reads the output directory set in the build script instead
              // of the value present when the plugin was applied.
              project.afterEvaluate(
                  currentProject -> {
                    currentProject
                        .getRepositories()
                        .flatDir(repository -> repository.dir(ext.getDistDir().get()));
                    // The "*.jar" pattern matches only jars directly inside the output directory,
                    // not in its subdirectories.
                    currentProject
                        .getDependencies()
                        .add(
                            "implementation",
                            currentProject.fileTree(
                                ext.getDistDir().get(), files -> files.include("*.jar")));
                    // getByName throws if compileJava is absent; the Java plugin has created it by
                    // the time this callback runs.
                    currentProject.getTasks().getByName("compileJava").dependsOn("runTransformer");
                  });
            });
  }

  private static final String EXTENSION_NAME = "eclipseTransformer";
}
