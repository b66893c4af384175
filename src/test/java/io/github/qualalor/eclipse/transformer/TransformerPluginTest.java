/*
 * Builds a Gradle project over the example directory, applies its build script, and runs the setup
 * and transform task actions directly. It then checks that the single compile-classpath jar
 * contains a service file for baz.qux.Api.
 */
package io.github.qualalor.eclipse.transformer;

import static org.testng.Assert.assertNotNull;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import org.gradle.api.Task;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.testfixtures.ProjectBuilder;
import org.testng.annotations.Test;

public class TransformerPluginTest {
  @Test
  public void compilesAgainstTransformedJars() throws Exception {
    File dir = new File("target/test-classes/example");
    var project = (ProjectInternal) ProjectBuilder.builder().withProjectDir(dir).build();
    // Clears build/dist so output from an earlier run is gone before transforming.
    project.delete("build/dist");
    project.apply(Map.of("from", "build.gradle"));
    // Fires the after-evaluate callbacks by hand, so any the build script registered run before
    // the tasks are looked up.
    project.getProjectEvaluationBroadcaster().afterEvaluate(project, project.getState());
    for (String name : List.of("setupTransformer", "runTransformer")) {
      Task task = project.getTasks().getByName(name);
      // Executes the actions in place, skipping Gradle's task graph and up-to-date checks.
      task.getActions().forEach(action -> action.execute(task));
    }
    var jar =
        new JarFile(project.getConfigurations().getByName("compileClasspath").getSingleFile());
    assertNotNull(jar.getEntry("META-INF/services/baz.qux.Api"));
  }
}
