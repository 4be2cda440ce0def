package gradle.kotlin.dsl.accessors._26117b6009988811d1a974d5ceeedb52

import org.gradle.api.Action
import org.gradle.api.Project
import org.gradle.api.artifacts.dsl.DependencyHandler
import org.jetbrains.kotlin.gradle.dsl.KotlinMultiplatformExtension
import org.jetbrains.kotlin.gradle.targets.js.npm.NpmDependencyExtension

/**
 * Configures the [kotlin][KotlinMultiplatformExtension] extension.
 */
fun Project.kotlin(configure: Action<KotlinMultiplatformExtension>): Unit =
    extensions.configure("kotlin", configure)

/**
 * Retrieves the [npm][NpmDependencyExtension] extension.
 */
val DependencyHandler.npm: NpmDependencyExtension
    get() = extensions.getByName("npm") as NpmDependencyExtension
