// Stand-in for the Kotlin DSL's extensions in org.gradle.kotlin.dsl, which no registry serves: only
// the members the script classes call.
package org.gradle.kotlin.dsl

import org.gradle.api.Project
import org.gradle.api.artifacts.Dependency
import org.gradle.api.artifacts.dsl.DependencyHandler
import org.gradle.plugin.use.PluginDependenciesSpec
import org.gradle.plugin.use.PluginDependencySpec

/**
 * DependencyHandler scope in which `"configurationName"(notation)` adds a dependency.
 */
class DependencyHandlerScope(private val dependencies: DependencyHandler) : DependencyHandler by dependencies {
    operator fun String.invoke(dependencyNotation: Any): Dependency? = dependencies.add(this, dependencyNotation)
}

fun Project.dependencies(configuration: DependencyHandlerScope.() -> Unit) =
    DependencyHandlerScope(dependencies).configuration()

fun PluginDependenciesSpec.kotlin(module: String): PluginDependencySpec = id("org.jetbrains.kotlin.$module")
