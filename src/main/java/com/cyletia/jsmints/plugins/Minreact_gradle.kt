/*
 * Adds the minreact annotation processor and library to a project that uses KSP. The constructor
 * applies the base and KSP plugins and creates the minreact extension. Dependency wiring waits
 * until afterEvaluate, so the build script has set includedBuild and other plugins have created
 * their configurations. correctForLocal picks each dependency's source.
 */
package com.cyletia.jsmints.plugins

import com.cyletia.jsmints.plugins.minreact.MinreactTestExtension
import org.gradle.api.Project
import org.gradle.kotlin.dsl.dependencies
import org.gradle.kotlin.dsl.precompile.v1.PrecompiledProjectScript

/**
 * The `minreact` plugin.
 */
@Suppress("unused", "ClassName", "RemoveRedundantQualifierName")
public
class Minreact_gradle(
    private val target: Project,
    private val project: Project
) : PrecompiledProjectScript(target) {

    val minreact: MinreactTestExtension

    init {
        with(target) {
            plugins {
                id("org.gradle.base")
                id("com.google.devtools.ksp")
            }

            minreact = extensions.create("minreact", MinreactTestExtension::class.java)

            project.afterEvaluate {
                dependencies {
                    val annotations = correctForLocal("minreact-processor")
                    val minreactTest = correctForLocal("minreact")

                    // Each KSP configuration gets the processor only if it exists, so absent ones
                    // are skipped instead of failing the build.
                    if (configurations.names.contains("kspJs")) {
                        add("kspJs", annotations)
                    }
                    if (configurations.names.contains("kspTestJs")) {
                        add("kspTestJs", annotations)
                    }
                    if (configurations.names.contains("kspJsTest")) {
                        add("kspJsTest", annotations)
                    }

                    // A project that has both configurations gets the library in each.
                    if (configurations.names.contains("implementation")) {
                        "implementation"(minreactTest)
                    }
                    if (configurations.names.contains("jsMainImplementation")) {
                        "jsMainImplementation"(minreactTest)
                    }
                }
            }
        }
    }

    /**
     * When includedBuild is true, "minreact" becomes project(":minreact"); otherwise it becomes
     * "com.cyletia.jsmints:minreact:" plus bomVersion. get() fails if the property has no value.
     */
    fun correctForLocal(library: String): Any =
        if (minreact.includedBuild.get()) project(":$library") else "com.cyletia.jsmints:$library:${PluginVersions.bomVersion}"
}
