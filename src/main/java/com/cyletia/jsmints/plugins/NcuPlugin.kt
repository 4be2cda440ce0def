/*
 * Applies the Ncu_gradle script class by reflectively constructing it with the target project as
 * both arguments.
 */
package com.cyletia.jsmints.plugins

import org.gradle.api.Plugin
import org.gradle.api.Project

/**
 * Precompiled [Ncu_gradle] script plugin.
 *
 * @see Ncu_gradle
 */
public
class NcuPlugin : Plugin<Project> {
    override fun apply(target: Project) {
        try {
            Class.forName("com.cyletia.jsmints.plugins.Ncu_gradle")
                .getDeclaredConstructor(Project::class.java, Project::class.java)
                .newInstance(target, target)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            // Rethrows the exception raised inside the constructor rather than the reflective
            // wrapper, so the build reports the real cause.
            throw e.targetException
        }
    }
}
