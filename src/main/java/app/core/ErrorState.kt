/*
 * Holds two InstallState values, a download with its update info and progress, and an error with
 * its message. Each compares, hashes and prints by its fields alone.
 */
package app.core

import com.priletia.app.data.UpdateInfo

class DownloadingState(
    val info: UpdateInfo,
    val progress: Float
) : InstallState {

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        if (other !is DownloadingState) {
            return false
        }

        if (info != other.info) {
            return false
        }

        // compareTo uses Float's total order, so NaN equals NaN and 0.0f differs from -0.0f, which
        // agrees with the hash of progress below.
        return progress.compareTo(other.progress) == 0
    }

    override fun hashCode(): Int {

        var result = info.hashCode()

        // Combines the two field hashes with the usual 31 multiplier.
        result = 31 * result + progress.hashCode()

        return result

    }


    override fun toString():String{

        return "Downloading(info=$info, progress=$progress)"

    }


}

class ErrorState(val message: String) : InstallState {

    override fun equals(other: Any?): Boolean {

        if (this === other)return true

        if(other !is ErrorState)return false

        val updateClassStars = other as ErrorState



        if (message != updateClassStars.message)return false



        return true



    }

    override fun hashCode(): Int {

        return message.hashCode()

    }

    override fun toString():String{

        return "Error(message=$message)"

    }



}
