/*
 * Drives each plugin on a ProjectBuilder project in a fresh temporary directory: a test writes
 * package.json, applies plugin ids, fires afterEvaluate through finishConfiguration, then checks
 * the dependencies declared per configuration or the Node tool versions. The ncu test skips
 * configuration, runs the task's actions itself and reads back the rewritten file, so it needs npx
 * and the npm registry.
 */
package com.cyletia.jsmints.plugins

import com.cyletia.jsmints.plugins.minreact.MinreactTestExtension
import com.fasterxml.jackson.databind.ObjectMapper
import org.gradle.api.Project
import org.gradle.api.artifacts.ProjectDependency
import org.gradle.testfixtures.ProjectBuilder
import org.jetbrains.kotlin.gradle.targets.js.nodejs.NodeJsRootExtension
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class PluginsTest {
    /**
     * JUnit injects a new empty directory per test, so one test's package.json never reaches
     * another.
     */
    @TempDir
    lateinit var dir: File

    /**
     * Writes package.json before gradleProject applies the plugins, so it is present from the
     * first apply.
     */
    private fun withPackageJson(packageJson: String, vararg pluginIds: String): Project {
        File(dir, "package.json").writeText(packageJson)
        return gradleProject(dir, *pluginIds)
    }

    @Test
    fun `jspackage adds package json dependencies and runtime Node tool versions`() {
        val project = withPackageJson(
            """{"dependencies": {"left-pad": "1.1.0", "karma": "6.4.0"},
               "devDependencies": {"is-number": "6.0.0", "webpack": "5.90.0"}}""",
            "com.cyletia.jsmints.plugins.jspackage"
        )
        project.finishConfiguration()

        // Order follows package.json; each entry becomes name:version because declared drops the
        // null group.
        assertEquals(listOf("left-pad:1.1.0", "karma:6.4.0"), project.declared("jsMainImplementation"))
        assertEquals(listOf("is-number:6.0.0", "webpack:5.90.0"), project.declared("jsTestImplementation"))
        val versions = project.extensions.getByType(NodeJsRootExtension::class.java).versions
        assertEquals("6.4.0", versions.karma.version)
        // karma, listed under dependencies, sets its tool version; webpack, under devDependencies,
        // must not.
        assertNotEquals("5.90.0", versions.webpack.version)
    }

    @Test
    fun `jspackage takes a package json without dependencies`() {
        val project = withPackageJson("""{"devDependencies": {"is-number": "6.0.0"}}""", "com.cyletia.jsmints.plugins.jspackage")
        project.finishConfiguration()

        // An empty list rather than null: the configuration exists even when package.json has no
        // dependencies section.
        assertEquals(listOf<String>(), project.declared("jsMainImplementation"))
        assertEquals(listOf("is-number:6.0.0"), project.declared("jsTestImplementation"))
    }

    @Test
    fun `minreact adds the processor and library at the pom's version`() {
        val project = withPackageJson("{}", "com.cyletia.jsmints.plugins.jspackage", "com.cyletia.jsmints.plugins.minreact")
        project.finishConfiguration()

        // System.getProperty returns null if unset, making every expected coordinate end in
        // 'null'.
        val version = System.getProperty("pomVersion")
        assertEquals(listOf("com.cyletia.jsmints:minreact-processor:$version"), project.declared("kspJs"))
        assertEquals(listOf("com.cyletia.jsmints:minreact-processor:$version"), project.declared("kspJsTest"))
        // contains rather than equals, since other dependencies may share this configuration.
        assertTrue(project.declared("jsMainImplementation")!!.contains("com.cyletia.jsmints:minreact:$version"))
    }

    @Test
    fun `minreact in an included build depends on the local projects`() {
        val project = withPackageJson("{}", "com.cyletia.jsmints.plugins.jspackage", "com.cyletia.jsmints.plugins.minreact")
        // Child projects named after both artifacts give the included-build mode local projects to
        // depend on.
        listOf("minreact-processor", "minreact").forEach {
            ProjectBuilder.builder().withName(it).withParent(project).build()
        }
        // Set before finishConfiguration so the afterEvaluate pass reads true.
        project.extensions.getByType(MinreactTestExtension::class.java).includedBuild.set(true)
        project.finishConfiguration()

        fun localProjects(configuration: String) = project.configurations.getByName(configuration).dependencies
            .filterIsInstance<ProjectDependency>().map { it.dependencyProject.path }
        assertEquals(listOf(":minreact-processor"), localProjects("kspJs"))
        assertEquals(listOf(":minreact"), localProjects("jsMainImplementation"))
    }

    @Test
    fun `ncu raises the versions in package json`() {
        val project = withPackageJson("""{"dependencies": {"is-number": "6.0.0"}}""", "com.cyletia.jsmints.plugins.ncu")
        val ncu = project.tasks.getByName("ncu")
        ncu.actions.forEach { it.execute(ncu) }

        val version = ObjectMapper().readTree(File(dir, "package.json"))["dependencies"]["is-number"].asText()
        // Only the major part is compared: 6.0.0 must rise to 7 or more, and the version string is
        // the failure message.
        assertTrue(version.substringBefore('.').toInt() > 6, version)
    }
}
