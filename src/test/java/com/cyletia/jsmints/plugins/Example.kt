package com.cyletia.jsmints.plugins

import org.gradle.api.Project
import org.gradle.api.internal.project.ProjectInternal
import org.gradle.testfixtures.ProjectBuilder
import org.jetbrains.kotlin.gradle.targets.js.nodejs.NodeJsRootExtension
import java.io.File
import java.nio.file.Files
import kotlin.system.exitProcess

/**
 * Does the host's part for the plugins, as Gradle would: `Example <project dir> [task ...]` builds
 * the project, applies the three plugins, prints what they declared and runs each named task. Gradle's
 * threads outlive the build, so it ends the JVM itself, as Gradle does.
 */
fun main(args: Array<String>) {
    // Any failure, including a missing project directory argument, is printed and ends the JVM
    // with status 1.
    val failure = runCatching { example(args) }.exceptionOrNull()
    failure?.printStackTrace()
    exitProcess(if (failure == null) 0 else 1)
}

private fun example(args: Array<String>) {
    val project = gradleProject(File(args[0]), "com.cyletia.jsmints.plugins.jspackage",
        "com.cyletia.jsmints.plugins.minreact", "com.cyletia.jsmints.plugins.ncu")
    // Must run before reading configurations, because the dependencies printed below appear only
    // once configuration completes.
    project.finishConfiguration()
    listOf("jsMainImplementation", "jsTestImplementation", "kspJs", "kspJsTest").forEach {
        println("$it: ${project.declared(it)}")
    }
    project.rootProject.extensions.getByType(NodeJsRootExtension::class.java).versions.run {
        println("Node.js tools: webpack ${webpack.version}, webpack-cli ${webpackCli.version}, karma ${karma.version}")
    }
    // Runs each task's actions directly, without its dependencies or up-to-date checks; an unknown
    // task name throws.
    args.drop(1).map(project.tasks::getByName).forEach { task -> task.actions.forEach { it.execute(task) } }
}

/** Builds the project in [dir] with ProjectBuilder, its Gradle user home in a temporary directory. */
fun gradleProject(dir: File, vararg pluginIds: String): Project =
    ProjectBuilder.builder().withProjectDir(dir)
        .withGradleUserHomeDir(Files.createTempDirectory("gradle-home").toFile()).build()
        .also { project -> pluginIds.forEach(project.pluginManager::apply) }

/** Completes configuration: `evaluate()` fails without a Gradle installation, so fire afterEvaluate. */
fun Project.finishConfiguration() =
    (this as ProjectInternal).projectEvaluationBroadcaster.afterEvaluate(this, state)

/**
 * Null when the configuration doesn't exist; a missing group or version is dropped, so npm
 * dependencies print as name:version, e.g. left-pad:1.1.0.
 */
fun Project.declared(configuration: String) = configurations.findByName(configuration)?.dependencies
    ?.map { listOfNotNull(it.group, it.name, it.version).joinToString(":") }
